/*
 * Declares Retrofit calls for brands: a paged brand list, and a paged list of the places under one
 * brand id, each sent as form fields.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.model.BrandModel;
import app.tortavex.tech.model.PlaceModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BrandApi {
    @FormUrlEncoded
    @POST("Brands/index")
    Call<ApiResponseList<BrandModel>> index(@Field("page") int page, @Field("limit") int limit);


    /**
     * Uses the same page and limit paging as index, scoped by brand_id.
     */
    @FormUrlEncoded
    @POST("Brands/places")
    Call<ApiResponseList<PlaceModel>> places(@Field("brand_id") long brandId, @Field("page") int page,@Field("limit") int limit);

}
