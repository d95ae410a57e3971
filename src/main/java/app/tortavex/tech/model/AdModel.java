/*
 * Gson data holder for an ad entry; the JSON key id is read into remoteId.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String target;

    @Expose
    public String image;

    @Expose
    public String title;

    @Expose
    public String position;
}
