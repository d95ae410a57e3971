/*
 * Declares a Retrofit call that posts a city id as a form field to ActiveUsers/index and parses
 * the active-users reply.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseActiveUsers;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActiveUsersApi {
    @FormUrlEncoded
    @POST("ActiveUsers/index")
    Call<ApiResponseActiveUsers> index(@Field("city_id") long cityId);
}
