/*
 * Combines the current user, seven lists (cities, categories, cuisines, facilities, foods, meals,
 * options), an AppVersionModel and a hasNotification flag with the common envelope. Each list is
 * left null, not empty, when its key is missing, so readers must check it before iterating.
 * hasNotification defaults to false.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.AppVersionModel;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.CuisineModel;
import app.tortavex.tech.model.FacilityModel;
import app.tortavex.tech.model.FoodModel;
import app.tortavex.tech.model.MealModel;
import app.tortavex.tech.model.OptionModel;
import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseMainInit extends ApiResponse {

    @Expose
    public UserModel user;
    @Expose
    public List<CityModel> cities;
    @Expose
    public List<CategoryModel> categories;
    @Expose
    public List<CuisineModel> cuisines;
    @Expose
    public List<FacilityModel> facilities;
    @Expose
    public List<FoodModel> foods;
    @Expose
    public List<MealModel> meals;
    @Expose
    public List<OptionModel> options;
    @Expose
    public AppVersionModel appVersion;
    @Expose
    public boolean hasNotification;

}
