package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a comment. Replies use the same type, so comments can nest to any depth.
 */
public class CommentModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String message;

    @Expose
    public String created;

    @Expose
    @SerializedName("created_jalali")
    public String craetedJalali;

    @Expose
    @SerializedName("created_time_ago")
    public String createdTimeAgo;

    /**
     * Defaults to 0 when the key is absent, because the field is primitive.
     */
    @Expose
    @SerializedName("parent_id")
    public long parentId;

    @Expose
    public UserModel user;

    @Expose
    public int author;

    @Expose
    @SerializedName("admin_id")
    public long adminId;

    @Expose
    @SerializedName("author_label")
    public String authorLabel;

    @Expose
    public PostModel post;

    @Expose
    public PlaceModel place;

    @Expose
    @SerializedName("likes_count")
    public int likesCount;

    @Expose
    public String likeState;

    /**
     * Any non-null value overrides the fallback to the likes list in getLikeState.
     */
    public void setLikeState(String likeState) {
        this.likeState = likeState;
    }

    /*
    * set to true if likeState is 'like' or likes count is at least 1
    *   - if value of likeState is null, check the size of likes list
    *   - if likes count is greater than 0 return true else false
    * */
    public boolean getLikeState() {
        if (likeState == null) {
            return likes != null && likes.size() > 0;
        } else {
            // Any value other than "like" yields false, even when likesCount or likes show likes.
            return likeState.equals("like");
        }
    }

    @Expose
    public List<LikeModel> likes;

    /**
     * Replies are read from the "child_comments" key.
     */
    @Expose
    @SerializedName("child_comments")
    public List<CommentModel> replies;

    @Expose
    public List<MediaModel> media;
}
