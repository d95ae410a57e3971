/*
 * Holds a tag read by Gson, with id renamed to remoteId, plus title, slug and posts. PostModel in
 * turn lists its tags.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String title;

    @Expose
    public String slug;

    @Expose
    public List<PostModel> posts;

}
