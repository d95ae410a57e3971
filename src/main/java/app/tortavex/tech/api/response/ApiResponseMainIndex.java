/*
 * Bundles several independently keyed lists into one reply: two AdModel lists, collectionPlaces,
 * brands, activeUsers and collections, plus two boolean flags. The flags are primitives, so a
 * reply that omits them yields false, and any omitted list stays null rather than empty.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.AdModel;
import app.tortavex.tech.model.BrandModel;
import app.tortavex.tech.model.CollectionModel;
import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseMainIndex extends ApiResponse {

    @Expose
    public List<AdModel> adsPosition1;
    @Expose
    public List<AdModel> adsPosition2;
    @Expose
    public List<CollectionModel> collectionPlaces;
    @Expose
    public List<BrandModel> brands;
    @Expose
    public List<UserModel> activeUsers;
    @Expose
    public List<CollectionModel> collections;
    @Expose
    public boolean brandsShowState;
    @Expose
    public boolean magShowState;

}
