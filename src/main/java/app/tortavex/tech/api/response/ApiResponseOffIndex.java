/*
 * Groups six OffModel lists, an OffCategoryModel list and an AdModel list with the common
 * envelope. The offer lists share one type, so only the JSON key tells slides, nears, populars,
 * percents, gifts and followedPlaceOffs apart. Any list absent from the reply stays null.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.AdModel;
import app.tortavex.tech.model.OffCategoryModel;
import app.tortavex.tech.model.OffModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseOffIndex extends ApiResponse {

    @Expose
    public List<OffModel> slides;
    @Expose
    public List<OffModel> nears;
    @Expose
    public List<OffModel> populars;
    @Expose
    public List<OffModel> percents;
    @Expose
    public List<OffModel> gifts;
    @Expose
    public List<OffCategoryModel> offCategories;
    @Expose
    public List<OffModel> followedPlaceOffs;
    @Expose
    public List<AdModel> ads;

}
