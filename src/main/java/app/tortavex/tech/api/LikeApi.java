/*
 * Declares Retrofit calls that send a like action for a post, place, collection or comment. Each
 * puts the target id and a type string into the URL path and expects the common response.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LikeApi {
    @POST("Likes/like/post/{id}/{type}")
    Call<ApiResponse> post(@Path("id") long id, @Path("type") String type);

    @POST("Likes/like/place/{id}/{type}")
    Call<ApiResponse> place(@Path("id") long id, @Path("type") String type);

    @POST("Likes/like/collection/{id}/{type}")
    Call<ApiResponse> collection(@Path("id") long id, @Path("type") String type);

    @POST("Likes/like/comment/{id}/{type}")
    Call<ApiResponse> comment(@Path("id") long id, @Path("type") String type);
}
