/*
 * General list row keyed by id and title. Each constructor fills a different optional field: icon,
 * key, value with color, or rate with color. Fields a constructor doesn't set stay at 0 or null.
 * Static helpers join the ids or titles of a list into one string.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public  class ItemModel {

    @Expose
    public long id;
    public String title;
    public String description;
    public String image;
    public int icon;
    public int value;
    public int color;
    public float rate;
    public String key;

    public ItemModel(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public ItemModel(long id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public ItemModel(long id, String title, String key) {
        this.id = id;
        this.title = title;
        this.key = key;
    }

    /**
     * Overload resolution picks between this and the float rate constructor: integer arguments
     * such as (1, t, 5, c) land here, while (1, t, 2.5f, c) sets rate.
     */
    public ItemModel(long id, String title, int value, int color) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public ItemModel(long id, String title, float rate, int color) {
        this.id = id;
        this.title = title;
        this.rate = rate;
        this.color = color;
    }

    // Get list of string id.
    public static String getIdList(List<ItemModel> data) {
        // Ids are joined with commas and no spaces, so ids 3 and 7 give 3,7; an empty list gives
        // an empty string, and a null list throws on size().
        String result = "";
        int size = data.size();
        for (int i = 0; i < size; i++) {
            result += data.get(i).id;
            if (i != size - 1) {
                result += ",";
            }
        }
        return result;
    }

    public static String getTitleList(List<ItemModel> data) {
        String result = "";
        int size = data.size();
        for (int i = 0; i < size; i++) {
            result += data.get(i).title;
            if (i != size - 1) {
                // Titles are joined by the escaped separator character and a space; nothing is
                // added after the last title.
                result += "\u060c ";
            }
        }
        return result;
    }
}
