package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a collection of places, including its own like status.
 */
public class CollectionModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String image;

    @Expose
    public List<PlaceModel> places;

    @Expose
    @SerializedName("collection_places_count")
    public int placesCount;

    @Expose
    public String thumbnail;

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
            // Any value other than "like" yields false, even if the likes list has entries.
            return likeState.equals("like");
        }
    }

    @Expose
    public String title;

    @Expose
    public String description;

    @Expose
    public List<LikeModel> likes;
}
