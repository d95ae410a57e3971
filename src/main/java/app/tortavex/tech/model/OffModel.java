/*
 * Gson data holder for an off entry and its place, with expiry kept both as milliseconds and as a
 * string, plus type, value, usage count, label and share link. Keys off_type, off_value and
 * off_label are mapped onto the shorter field names type, value and label.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String title;

    @Expose
    public String description;

    @Expose
    public String image;

    @Expose
    public String created;

    @Expose
    public String distance;

    /**
     * A missing expire_datetime_millis leaves this at 0.
     */
    @Expose
    @SerializedName("expire_datetime_millis")
    public long expireDatetimeMillis;

    @Expose
    @SerializedName("expire_datetime_jalali")
    public String expireDatetimeJalali;

    @Expose
    @SerializedName("off_type")
    public String type;

    @Expose
    @SerializedName("off_value")
    public int value;

    @Expose
    public boolean special;

    @Expose
    public PlaceModel place;

    @Expose
    public String time;

    @Expose
    @SerializedName("off_usage_count")
    public int usageCount;

    @Expose
    @SerializedName("off_label")
    public String label;

    @Expose
    @SerializedName("share_link")
    public String shareLink;
}
