/*
 * City records that Gson parses from JSON and caches in the ActiveAndroid table Cities. Static
 * helpers clear the table, list rows in ascending sort order, and fetch a single row by its remote
 * id.
 */
package app.tortavex.tech.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Cities")
public class CityModel extends Model {

    /**
     * Declared indexed and unique, which lets get look up a single row by this value.
     */
    @com.activeandroid.annotation.Column(index = true, unique = true)
    @Expose
    @SerializedName("id")
    public long remoteId;

    @com.activeandroid.annotation.Column
    @Expose
    public String title;

    @com.activeandroid.annotation.Column
    @Expose
    public int sort;

    @com.activeandroid.annotation.Column
    @Expose
    public double lat;

    @com.activeandroid.annotation.Column
    @Expose
    public double lng;

    @Expose
    @SerializedName("alarm_message")
    public String alarmMessage;

    public static void deleteAll() {
        new Delete().from(CityModel.class).execute();
    }

    public static List<CityModel> getList() {
        return new Select().from(CityModel.class).orderBy("sort ASC").execute();
    }

    public static CityModel get(long remoteId) {
        // executeSingle returns null when no row matches, so callers have to handle a missing
        // city.
        return new Select().from(CityModel.class).where("remoteId = ?", remoteId).executeSingle();
    }
}
