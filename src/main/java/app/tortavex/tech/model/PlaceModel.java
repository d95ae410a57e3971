/*
 * Holds one place as Gson reads it from JSON. @SerializedName maps snake_case keys onto camelCase
 * fields, and nested lists carry media, comments, offers, posts and related items. Three display
 * values are derived from the data: whether the like state is on, whether the follow state is on,
 * and one line of category titles. For like and follow, an explicit state string is preferred, and
 * a non-empty likes or follows list decides when the string is null. The setters overwrite those
 * strings, so later getter calls use the new string instead of the list fallback.
 */
package app.tortavex.tech.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public double lat;

    @Expose
    public double lng;

    @Expose
    @SerializedName("owner_user_id")
    public long ownerUserId;

    @Expose
    public String title;

    @Expose
    public String image;

    @Expose
    public String video;

    @Expose
    public String description;

    @Expose
    @SerializedName("work_time_type")
    public int workTimeType;

    @Expose
    @SerializedName("work_time")
    public WorkTimeModel workTime;

    @Expose
    @SerializedName("work_time_state")
    public boolean workTimeState;

    @Expose
    @SerializedName("work_time_details")
    public String workTimeDetails;

    @Expose
    @SerializedName("share_link")
    public String shareLink;

    @Expose
    @SerializedName("q1_value")
    public float q1Value;

    @Expose
    @SerializedName("q2_value")
    public float q2Value;

    @Expose
    @SerializedName("q3_value")
    public float q3Value;

    @Expose
    @SerializedName("q4_value")
    public float q4Value;

    @Expose
    @SerializedName("q5_value")
    public float q5Value;

    @Expose
    @SerializedName("rate_value")
    public float rate;

    @Expose
    @SerializedName("rates_count")
    public int ratesCount;

    @Expose
    public String instagram;

    @Expose
    public boolean closed;

    @Expose
    public boolean special;

    @Expose
    public String address;

    @Expose
    public String phone;

    @Expose
    public String telegram;

    @Expose
    public String website;

    @Expose
    public String email;

    @Expose
    @Nullable
    @SerializedName("menu_url")
    public String menuUrl;

    @Expose
    @SerializedName("order_url")
    @Nullable
    public String orderUrl;

    @Expose
    @SerializedName("club_state")
    public boolean clubState;

    /**
     * cityId and the nested city object both come from the payload, and nothing here keeps them in
     * step.
     */
    @Expose
    @SerializedName("city_id")
    public long cityId;

    @Expose
    public CityModel city;

    @Expose
    @SerializedName("comments_count")
    public int commentsCount;

    @Expose
    @SerializedName("menu_images")
    public List<MediaModel> menuImages;

    @Expose
    public List<MediaModel> media;

    @Expose
    public List<CommentModel> comments;

    @Expose
    public List<OffModel> offs;

    @Expose
    public List<QuestionModel> questions;

    @Expose
    @SerializedName("follow_state")
    public String followState;

    @Expose
    @SerializedName("like_state")
    public String likeState;

    @Expose
    @SerializedName("price_classes")
    public PlacePriceClassModel priceClasses;

    @Expose
    public List<CategoryModel> categories;

    @Expose
    public List<CuisineModel> cuisines;

    @Expose
    public List<FoodModel> foods;

    @Expose
    public List<FacilityModel> facilities;

    @Expose
    public List<FollowModel> follows;

    @Expose
    public List<LikeModel> likes;

    @Expose
    public List<PostModel> posts;

    public void setLikeState(String likeState) {
        this.likeState = likeState;
    }

    /**
     * Returns true only when likeState is exactly "like". Any other non-null string, such as
     * "unlike", gives false even if likes has entries. The list decides only when likeState is
     * null: a null list gives false, and one or more entries give true.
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

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    /**
     * Follows the getLikeState rule with "follow" and the follows list: an explicit followState
     * wins, and otherwise a non-empty follows list means true.
     */
    public boolean getFollowState() {
        if (followState == null) {
            if (follows == null) {
                return false;
            } else {
                return follows.size() > 0;
            }
        } else {
            return followState.equals("follow");
        }
    }

    /**
     * Joins the category titles with the Arabic comma, adding it only between items (i + 1 <
     * count). Titles A, B and C give "A،B،C", a single title gets no separator, and a null or
     * empty list yields "".
     */
    public String getCategoriesTitle() {
        if (categories == null)
            return "";
        int count = categories.size();
        String s = "";
        for (int i = 0; i < count; i++) {
            s += categories.get(i).title;
            if (i + 1 < count) {
                s += "،";
            }
        }
        return s;
    }

}
