/*
 * Gson data holder for a brand record; id maps to remoteId and branch_description maps to
 * branchDescription.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String title;

    @Expose
    public String image;

    @Expose
    public String description;

    @Expose
    @SerializedName("branch_description")
    public String branchDescription;
}
