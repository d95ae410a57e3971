/*
 * Holds one post of a place as Gson reads it, with counts, creation time in three text forms,
 * tags, media, comments and likes. The like state follows the PlaceModel rule: an explicit
 * likeState string wins, otherwise a non-empty likes list decides. The thumbnail helpers read only
 * the first media item.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    @SerializedName("place_id")
    public long placeId;

    @Expose
    public String title;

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

    @Expose
    @SerializedName("likes_count")
    public int likesCount;

    @Expose
    @SerializedName("comments_count")
    public int commentsCount;

    @Expose
    @SerializedName("views_count")
    public int viewsCount;

    @Expose
    @SerializedName("share_link")
    public String shareLink;

    @Expose
    public List<TagModel> tags;

    @Expose
    public List<MediaModel> media;

    @Expose
    public List<CommentModel> comments;

    @Expose
    public List<LikeModel> likes;

    @Expose
    public String likeState;

    public void setLikeState(String likeState) {
        this.likeState = likeState;
    }

    /**
     * True only for exactly "like". When likeState is null, it is true if likes is non-null and
     * non-empty.
     */
    public boolean getLikeState() {
        if (likeState == null) {
            if (likes == null) {
                return false;
            } else {
                return likes.size() > 0;
            }
        } else {
            return likeState.equals("like");
        }
    }

    /**
     * Returns "" rather than null when media is null or empty; otherwise it returns the first
     * item's thumbnail, which may itself be null.
     */
    public String getThumbnailImage() {
        if (media != null && media.size() > 0) {
            return media.get(0).thumbnail;
        }
        return "";
    }

    /**
     * Delegates to the first media item's isVideo and gives false when there is no media.
     */
    public boolean thumbnailIsVideo() {
        if (media != null && media.size() > 0) {
            return media.get(0).isVideo();
        }
        return false;
    }

}
