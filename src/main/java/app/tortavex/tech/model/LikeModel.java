/*
 * Gson data holder for a like record: its own id, the liking user's id, and the creation time as a
 * string.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    public String created;
}
