/*
 * Carries the query sent for a place search: user and map coordinates, text, city, paging, sort
 * and location type as ints, two boolean switches and five lists of chosen items. getFilterCount
 * sums the active filters for display.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchModel {

    @Expose
    public double userLat;

    @Expose
    public double userLng;

    @Expose
    public double lat;

    @Expose
    public double lng;

    @Expose
    public String text;

    @Expose
    public long cityId;

    @Expose
    public int page;

    @Expose
    public int limit;

    @Expose
    public int locationType;

    @Expose
    public int sort;

    @Expose
    public boolean clubState;

    @Expose
    public boolean hasOff;

    /**
     * The lists start empty, so adding selections needs no null check. Lists filled by
     * deserialization or reassignment may still be null, which getFilterCount tolerates.
     */
    @Expose
    public List<ItemModel> categories = new ArrayList<>();

    @Expose
    public List<ItemModel> meals = new ArrayList<>();

    @Expose
    public List<ItemModel> cuisines = new ArrayList<>();

    @Expose
    public List<ItemModel> foods = new ArrayList<>();

    @Expose
    public List<ItemModel> facilities = new ArrayList<>();

    /**
     * Each true switch counts one and each non-null list adds its size, so hasOff plus two
     * categories and one food gives 4. Text, city, sort and paging are not counted.
     */
    public int getFilterCount() {
        int count = 0;
        if (hasOff)
            count++;
        if (clubState)
            count++;
        if (categories != null)
            count += categories.size();
        if (facilities != null)
            count += facilities.size();
        if (cuisines != null)
            count += cuisines.size();
        if (foods != null)
            count += foods.size();
        if (meals != null)
            count += meals.size();
        return count;
    }

}
