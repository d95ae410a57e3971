/*
 * Declares the startup init call, which reports the os string, and the main index call for a city,
 * both posted as form fields.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseMainIndex;
import app.tortavex.tech.api.response.ApiResponseMainInit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainApi {
    @FormUrlEncoded
    @POST("Main/init")
    Call<ApiResponseMainInit> init(@Field("os") String os);

    @FormUrlEncoded
    @POST("Main/index")
    Call<ApiResponseMainIndex> index(@Field("city_id") long cityId);
}
