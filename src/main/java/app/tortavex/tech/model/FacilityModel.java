/*
 * Facility records that Gson parses from JSON and stores in the ActiveAndroid table Facilities.
 * Static helpers clear the table, read its rows in ascending sort order, and convert them to
 * ItemModel id and title pairs.
 */
package app.tortavex.tech.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Facilities")
public class FacilityModel extends Model {

    @com.activeandroid.annotation.Column
    @Expose
    @SerializedName("id")
    public long remotedId;

    @com.activeandroid.annotation.Column
    @Expose
    public String title;

    @com.activeandroid.annotation.Column
    @Expose
    public int sort;

    public static void deleteAll() {
        new Delete().from(FacilityModel.class).execute();
    }

    public static List<FacilityModel> getList() {
        return new Select().from(FacilityModel.class).orderBy("sort ASC").execute();
    }

    public static List<ItemModel> getListAsItemObj() {
        // Reuses getList, so the item order always matches it; an empty table gives an empty list.
        List<FacilityModel> temp = getList();
        List<ItemModel> data = new ArrayList<>();
        for (FacilityModel m : temp)
            data.add(new ItemModel(m.remotedId, m.title));
        return data;
    }
}
