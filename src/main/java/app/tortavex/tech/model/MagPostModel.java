/*
 * Gson data holder that reads the JSON key guid into url and post_title into title, next to an
 * image string.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MagPostModel {

    @Expose
    @SerializedName("guid")
    public String url;

    @Expose
    public String image;

    @Expose
    @SerializedName("post_title")
    public String title;
}
