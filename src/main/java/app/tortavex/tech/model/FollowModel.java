/*
 * Gson data holder for a follow record: the follower's user_id, the followed user, collection and
 * place ids, and embedded follower and following user objects. Any id key missing from the JSON
 * stays 0.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("followed_user_id")
    public long followedUserId;

    @Expose
    @SerializedName("followed_collection_id")
    public long followedCollectionId;

    @Expose
    @SerializedName("followed_place_id")
    public long followedPlaceId;

    @Expose
    public String created;

    @Expose
    @SerializedName("follower_user")
    public UserModel followerUser;

    @Expose
    @SerializedName("following_user")
    public UserModel followingUser;
}
