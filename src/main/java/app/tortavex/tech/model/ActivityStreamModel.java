/*
 * Gson data holder for one activity stream entry, with an embedded actor user; snake_case JSON
 * keys are mapped onto fields through @SerializedName.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityStreamModel {

    @Expose
    public String text;

    @Expose
    @SerializedName("actor_user")
    public UserModel actorUser;

    @Expose
    public String target;

    @Expose
    public String description;

    @Expose
    @SerializedName("created_time_ago")
    public String createdTimeAgo;

    @Expose
    public String created;

    /**
     * The JSON key created_jalali is read into the field spelled craetedJalali, so code must use
     * that spelling.
     */
    @Expose
    @SerializedName("created_jalali")
    public String craetedJalali;
}
