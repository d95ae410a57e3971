/*
 * Returns one PlaceModel plus a nearPlaces list of the same type, beside the common envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.PlaceModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponsePlaceView extends ApiResponse {

    @Expose
    public PlaceModel place;
    @Expose
    public List<PlaceModel> nearPlaces;

}
