/*
 * Declares Retrofit calls to report a place or a comment.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportApi {
    @FormUrlEncoded
    @POST("Reports/add/place")
    Call<ApiResponse> place(@Field("place_id") long placeId);

    /**
     * Posts to the same endpoint as the one-argument overload and adds report_type and message;
     * the shorter form sends place_id alone.
     */
    @FormUrlEncoded
    @POST("Reports/add/place")
    Call<ApiResponse> place(@Field("place_id") long placeId, @Field("report_type") long reportType, @Field("message") String message);

    @FormUrlEncoded
    @POST("Reports/add/comment")
    Call<ApiResponse> comment(@Field("comment_id") long commentId);
}
