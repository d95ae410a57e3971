/*
 * Meal records that Gson parses from JSON and stores in the ActiveAndroid table Meals. Static
 * helpers clear the table, read its rows in ascending sort order, and map each row to an ItemModel
 * holding remotedId and title.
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

@Table(name = "Meals")
public class MealModel extends Model {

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
        new Delete().from(MealModel.class).execute();
    }

    public static List<MealModel> getList() {
        return new Select().from(MealModel.class).orderBy("sort ASC").execute();
    }

    public static List<ItemModel> getListAsItemObj() {
        // Same ordered query as getList, so items come out in ascending sort order; an empty table
        // gives an empty list.
        List<MealModel> tempList = new Select().from(MealModel.class).orderBy("sort ASC").execute();
        List<ItemModel> data = new ArrayList<>();
        for (MealModel m : tempList)
            data.add(new ItemModel(m.remotedId, m.title));
        return data;
    }
}
