/*
 * Declares Retrofit calls for collections: a paged list for a city, the places of one collection,
 * and the paged collections the current user liked.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseCollectionPlaces;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.model.CollectionModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CollectionApi {

    @FormUrlEncoded
    @POST("Collections/index")
    Call<ApiResponseList<CollectionModel>> index(@Field("city_id") int cityId, @Field("page") int page, @Field("limit") int limit);


    /**
     * Not paged, unlike the other two calls; order is passed through as given, and lat and lng
     * travel as decimal text.
     */
    @FormUrlEncoded
    @POST("Collections/places")
    Call<ApiResponseCollectionPlaces> places(@Field("collection_id") long collectionId, @Field("city_id") int cityId, @Field("order") String order,
                                             @Field("lat") double lat, @Field("lng") double lng
    );


    /**
     * Carries no user id; its only user context is the Authorization header ApiService adds for a
     * logged-in session.
     */
    @FormUrlEncoded
    @POST("Collections/likedCollections")
    Call<ApiResponseList<CollectionModel>> likedCollections(@Field("page") int page, @Field("limit") int limit);


}
