/*
 * Cuisine records that Gson parses from JSON and stores in the ActiveAndroid table Cuisines.
 * Static helpers clear the table, read its rows in ascending sort order, and map each row to an
 * ItemModel built from remotedId and title for use in generic item lists.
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

@Table(name = "Cuisines")
public class CuisineModel extends Model {

    @com.activeandroid.annotation.Column
    @Expose
    @SerializedName("id")
    public long remotedId;

    @com.activeandroid.annotation.Column
    @Expose
    public String title;

    @com.activeandroid.annotation.Column
    @Expose
    public String image;

    /**
     * Neither annotation renames this field, so both the JSON key and the column name follow the
     * spelling decription.
     */
    @com.activeandroid.annotation.Column
    @Expose
    public String decription;

    @com.activeandroid.annotation.Column
    @Expose
    public int sort;

    public static void deleteAll() {
        new Delete().from(CuisineModel.class).execute();
    }

    public static List<CuisineModel> getList() {
        return new Select().from(CuisineModel.class).orderBy("sort ASC").execute();
    }

    /**
     * Runs the same query as getList, so items keep ascending sort order; an empty table gives an
     * empty list.
     */
    public static List<ItemModel> getListAsItemObj() {
        List<CuisineModel> temp = new Select().from(CuisineModel.class).orderBy("sort ASC").execute();
        List<ItemModel> data = new ArrayList<>();
        for (CuisineModel m : temp)
            data.add(new ItemModel(m.remotedId, m.title));
        return data;
    }
}
