/*
 * Reply of UserApi.profile. It does not extend ApiResponse, so no state or message is read. It
 * holds a user plus the myComments, followedPlaces and followingUsers lists, each null when its
 * key is absent.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.FollowModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseProfileIndex {

    @Expose
    public UserModel user;
    @Expose
    public List<CommentModel> myComments;
    @Expose
    public List<PlaceModel> followedPlaces;
    @Expose
    public List<FollowModel> followingUsers;

}
