/*
 * Holds one user profile as Gson reads it, with counts, club state and lists of followings and
 * followers. Two flags are derived from it. getFollowingState depends only on the followings list.
 * getFollowerState lets an explicit followerState string override the followers list, and
 * setFollowerState lets callers replace that string.
 */
package app.tortavex.tech.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String name;

    @Expose
    public String username;

    @Expose
    public String mobile;

    @Expose
    public String gender;

    @Expose
    public String bio;

    @Expose
    @SerializedName("instagram_id")
    public String instagramId;

    @Expose
    public String avatar;

    @Expose
    @SerializedName("city_id")
    public long cityId;

    @Expose
    @SerializedName("follows_count")
    public int followsCount;

    @Expose
    @SerializedName("followers_count")
    public int followersCount;

    @Expose
    @Nullable
    @SerializedName("club_state")
    public boolean clubState;

    @Expose
    @SerializedName("comments_count")
    public int commentsCount;

    @Expose
    public String affiliateMobile;

    /**
     * Unlike the other fields it is private, so it is read through getFollowerState; Gson still
     * fills it by reflection.
     */
    @Expose
    private String followerState;

    @Expose
    public List<FollowModel> followings;

    @Expose
    public List<FollowModel> followers;

    /**
     * There is no state string here: the result is true whenever followings is non-null with at
     * least one entry.
     */
    public boolean getFollowingState() {
        if (followings == null) {
            return false;
        } else {
            return followings.size() > 0;
        }
    }

    public void setFollowerState(String followerState) {
        this.followerState = followerState;
    }

    /**
     * An exact "follow" gives true and any other string gives false. Only a null string falls back
     * to whether followers has entries.
     */
    public boolean getFollowerState() {
        if (followerState == null) {
            if (followers == null) {
                return false;
            } else {
                return followers.size() > 0;
            }
        } else {
            return followerState.equals("follow");
        }
    }

}
