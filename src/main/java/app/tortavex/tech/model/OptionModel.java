/*
 * Title and value string pairs stored in the ActiveAndroid table Options. getOption reads a value
 * by its title, and deleteAll clears the table.
 */
package app.tortavex.tech.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

@Table(name = "Options")
public class OptionModel extends Model {

    @com.activeandroid.annotation.Column
    @Expose
    public String title;

    @com.activeandroid.annotation.Column
    @Expose
    public String value;

    public static void deleteAll() {
        new Delete().from(OptionModel.class).execute();
    }

    public static String getOption(String title) {
        // executeSingle returns one matching row or null. The title column is not declared unique,
        // so with duplicate titles only one row is used. A missing title and a stored empty value
        // both give an empty string.
        OptionModel o = new Select().from(OptionModel.class).where("title=?", title).executeSingle();
        if (o != null)
            return o.value;
        else
            return "";
    }
}
