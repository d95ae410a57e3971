/*
 * Declares Retrofit calls for offs: a city index near given coordinates, paged popular, typed,
 * nearby and followed-place listings, a single view, and a check-in at a location.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponseOffCheckIn;
import app.tortavex.tech.api.response.ApiResponseOffIndex;
import app.tortavex.tech.api.response.ApiResponseOffView;
import app.tortavex.tech.model.OffModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OffApi {

    @FormUrlEncoded
    @POST("Offs/index")
    Call<ApiResponseOffIndex> index(
            @Field("city_id") long cityId,
            @Field("lat") double lat,
            @Field("lng") double lng
    );

    @FormUrlEncoded
    @POST("Offs/populars")
    Call<ApiResponseList<OffModel>> populars(
            @Field("city_id") int cityId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Adds a type filter to the same city and paging fields that populars sends.
     */
    @FormUrlEncoded
    @POST("Offs/offs")
    Call<ApiResponseList<OffModel>> offs(
            @Field("type") String type,
            @Field("city_id") int cityId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Filters only by coordinates, with no city id.
     */
    @FormUrlEncoded
    @POST("Offs/nears")
    Call<ApiResponseList<OffModel>> nears(
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Sends no filter fields; the user context comes only from the Authorization header added for
     * a logged-in session.
     */
    @FormUrlEncoded
    @POST("Offs/followedPlaceOffs")
    Call<ApiResponseList<OffModel>> followedPlaceOffs(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("Offs/view")
    Call<ApiResponseOffView> view(@Field("id") long id);


    /**
     * Unlike the other calls, lat and lng are strings here, so the caller decides their formatting
     * before they are sent.
     */
    @FormUrlEncoded
    @POST("Offs/checkIn")
    Call<ApiResponseOffCheckIn> checkIn(
            @Field("id") long id,
            @Field("lat") String lat,
            @Field("lng") String lng
    );
}
