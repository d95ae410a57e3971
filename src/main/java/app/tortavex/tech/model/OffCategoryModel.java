/*
 * Gson data holder grouping a list of OffModel entries under an id and title.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OffCategoryModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String title;

    @Expose
    public List<OffModel> offs;
}
