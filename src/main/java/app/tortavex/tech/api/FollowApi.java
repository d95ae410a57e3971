/*
 * Declares Retrofit calls that send a follow action for a place or a user, and a paged listing of
 * a user's follows filtered by follow_type.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.model.FollowModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FollowApi {

    /**
     * Both values go into the URL path rather than the body, so id 5 yields
     * Follows/follow/place/5/ followed by the type.
     */
    @POST("Follows/follow/place/{id}/{type}")
    Call<ApiResponse> place(@Path("id") long id, @Path("type") String type);

    @POST("Follows/follow/user/{id}/{type}")
    Call<ApiResponse> user(@Path("id") long id, @Path("type") String type);



    @FormUrlEncoded
    @POST("Follows/users")
    Call<ApiResponseList<FollowModel>> getUsers(
            @Field("user_id") long userId,
            @Field("follow_type") String followType,
            @Field("page") int page,
            @Field("limit") int limit
    );

}
