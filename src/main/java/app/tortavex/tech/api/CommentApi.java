/*
 * Declares Retrofit calls for comments: adding one to a post or a place, deleting, paged listings
 * by place, post, user and user profile, replying, and viewing one. Both add methods hit the same
 * Comments/add endpoint. The post version is a plain form, and the place version is multipart so
 * that it can carry files.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseCommentAdd;
import app.tortavex.tech.api.response.ApiResponseCommentView;
import app.tortavex.tech.api.response.ApiResponseItem;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.model.CommentModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommentApi {

    @FormUrlEncoded
    @POST("Comments/add")
    Call<ApiResponseCommentAdd> addToPost(
            @Field("message_text") String messageText,
            @Field("post_id") long postId
    );

    /**
     * Each RequestBody is sent as a named part, and every element of the file array becomes its
     * own part, so an empty array sends the text parts only.
     */
    @Multipart
    @POST("Comments/add")
    Call<ApiResponseCommentAdd> addToPlace(
            @Part("message_text") RequestBody message_text,
            @Part("place_id") RequestBody place_id,
            @Part MultipartBody.Part[] file
    );

    @FormUrlEncoded
    @POST("Comments/delete")
    Call<ApiResponse> delete(@Field("id") long commentId);

    @FormUrlEncoded
    @POST("Comments/index/place")
    Call<ApiResponseList<CommentModel>> place(@Field("place_id") long placeId, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("Comments/index/post")
    Call<ApiResponseList<CommentModel>> post(@Field("post_id") long postId, @Field("page") int page, @Field("limit") int limit);



    /**
     * userProfile and user send the same user_id, page and limit fields and differ only in
     * endpoint path.
     */
    @FormUrlEncoded
    @POST("Comments/index/userProfile")
    Call<ApiResponseList<CommentModel>> userProfile(@Field("user_id") long userId, @Field("page") int page , @Field("limit") int limit);


    @FormUrlEncoded
    @POST("Comments/index/user")
    Call<ApiResponseList<CommentModel>> user(@Field("user_id") long userId, @Field("page") int page , @Field("limit") int limit);


    /**
     * The reply comes back as a single comment item rather than a list.
     */
    @FormUrlEncoded
    @POST("Comments/reply")
    Call<ApiResponseItem<CommentModel>> reply(@Field("comment_id") long commentId, @Field("reply_text") String replyText);


    @FormUrlEncoded
    @POST("Comments/view")
    Call<ApiResponseCommentView> view(@Field("id") long id);

}
