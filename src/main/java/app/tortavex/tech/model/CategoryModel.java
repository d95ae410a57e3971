/*
 * Category records that Gson parses from JSON and that are also stored in the ActiveAndroid table
 * Categories. Static helpers clear the table, read its rows in ascending sort order, turn rows
 * into ItemModel id and title pairs, and join the titles of a list with slashes. getList and
 * getListAsItemObj run the same ordered query, so both return rows in the same order.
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

@Table(name = "Categories")
public class CategoryModel extends Model {

    /**
     * Holds the server id from the JSON key id; ActiveAndroid's Model base class keeps its own
     * separate row id.
     */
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
    public String description;

    @com.activeandroid.annotation.Column
    @Expose
    public String slug;

    @com.activeandroid.annotation.Column
    @Expose
    public int sort;

    /**
     * Removes every row of the Categories table in one delete statement.
     */
    public static void deleteAll() {
        new Delete().from(CategoryModel.class).execute();
    }

    public static List<CategoryModel> getList() {
        return new Select().from(CategoryModel.class).orderBy("sort ASC").execute();
    }

    /**
     * Each row becomes ItemModel(remotedId, title) in sort order; an empty table gives an empty
     * list.
     */
    public static List<ItemModel> getListAsItemObj() {
        List<CategoryModel> models = new Select().from(CategoryModel.class).orderBy("sort ASC").execute();
        List<ItemModel> data = new ArrayList<>();
        for (CategoryModel m : models)
            data.add(new ItemModel(m.remotedId, m.title));
        return data;
    }

    /**
     * @param data list of category models
     * @return String of categories seperated with slash
     */
    public static String seprateCategories(List<CategoryModel> data) {
        // A null list gives an empty string instead of throwing.
        if (data == null)
            return "";
        String result = "";
        int size = data.size();
        // A slash is added between titles only: titles A, B, C give A/B/C, a single title gets no
        // slash, and an empty list gives an empty string.
        for (int i = 0; i < size; i++) {
            result += data.get(i).title;
            if (i != size - 1) {
                result += "/";
            }
        }
        return result;
    }
}
