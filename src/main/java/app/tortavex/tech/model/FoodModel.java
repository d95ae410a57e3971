/*
 * Food records that Gson parses from JSON and stores in the ActiveAndroid table Foods. Static
 * helpers clear the table, list its rows in ascending sort order, and map each row to an ItemModel
 * built from remotedId and title.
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

@Table(name = "Foods")
public class FoodModel extends Model {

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

    @com.activeandroid.annotation.Column
    @Expose
    public int sort;

    public static void deleteAll() {
        new Delete().from(FoodModel.class).execute();
    }

    public static List<FoodModel> getList() {
        return new Select().from(FoodModel.class).orderBy("sort ASC").execute();
    }

    public static List<ItemModel> getListAsItemObj() {
        // Same query and ordering as getList; each row keeps only its id and title in the result.
        List<FoodModel> temp = new Select().from(FoodModel.class).orderBy("sort ASC").execute();
        List<ItemModel> data = new ArrayList<>();
        for (FoodModel m : temp)
            data.add(new ItemModel(m.remotedId, m.title));
        return data;
    }
}
