/*
 * Gson data holder for a message, with created times in several string forms and a read flag.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String description;

    @Expose
    public String created;

    @Expose
    @SerializedName("created_jalali")
    public String createdJalali;

    @Expose
    @SerializedName("created_time_ago")
    public String createdTimeAgo;

    /**
     * Parsed from user_read; if the key is absent, the flag stays false.
     */
    @Expose
    @SerializedName("user_read")
    public boolean userRead;
}
