/*
 * Adds a collection, its places list and a shareLink string to the common envelope; each stays
 * null when its key is absent.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.CollectionModel;
import app.tortavex.tech.model.PlaceModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseCollectionPlaces extends ApiResponse {

    @Expose
    public List<PlaceModel> places;
    @Expose
    public CollectionModel collection;
    @Expose
    public String shareLink;

}
