/*
 * Gson data holder for a media entry with image and thumbnail paths, an optional video value and
 * the uploading user.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    @SerializedName("gallery_id")
    public long galleryId;

    @Expose
    public String image;

    @Expose
    @SerializedName("image_thumbnail")
    public String thumbnail;

    @Expose
    public String created;

    @Expose
    @SerializedName("created_jalali")
    public String createdJalali;

    @Expose
    public UserModel user;

    @Expose
    public String video;

    /**
     * A null or zero-length video string means the entry is not treated as a video.
     */
    public boolean isVideo() {
        return video != null && video.length() > 0;
    }
}
