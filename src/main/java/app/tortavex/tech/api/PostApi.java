/*
 * Declares Retrofit calls for posts: a city index, a single view, and four paged lists: by tag,
 * latest, from followed places, and liked by the user.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponsePostIndex;
import app.tortavex.tech.api.response.ApiResponsePostView;
import app.tortavex.tech.model.PostModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PostApi {

    @FormUrlEncoded
    @POST("Posts/index")
    Call<ApiResponsePostIndex> index(@Field("city_id") long cityId);

    @FormUrlEncoded
    @POST("Posts/view")
    Call<ApiResponsePostView> view(@Field("id") long id);

    /**
     * Paged within the tag_id passed, with page and limit sent alongside.
     */
    @FormUrlEncoded
    @POST("Posts/tagPosts")
    Call<ApiResponseList<PostModel>> tagPosts(@Field("tag_id") long tagId, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("Posts/lastPosts")
    Call<ApiResponseList<PostModel>> lastPosts(@Field("page") int page, @Field("limit") int limit);

    /**
     * followedPlacePosts and likedPosts carry no user id; they depend on the Authorization header
     * sent for a logged-in session.
     */
    @FormUrlEncoded
    @POST("Posts/followedPlacePosts")
    Call<ApiResponseList<PostModel>> followedPlacePosts(@Field("page") int page, @Field("limit") int limit);
    
    @FormUrlEncoded
    @POST("Posts/likedPosts")
    Call<ApiResponseList<PostModel>> likedPosts(@Field("page") int page, @Field("limit") int limit);

}
