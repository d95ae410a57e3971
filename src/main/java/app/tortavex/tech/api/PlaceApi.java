/*
 * Declares Retrofit calls for places: a search whose filters travel as a JSON body, a single view,
 * paged followed and liked lists, suggesting a new place with photos, suggesting edits to an
 * existing one, requesting ownership, and uploading extra images. New places and images go as
 * multipart so that files can ride along. Edit suggestions and ownership requests are plain forms.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponsePlaceView;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PlaceSearchModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PlaceApi {

    /**
     * Only the PlaceSearchModel fields marked for Gson exposure are serialized into the body,
     * following the shared converter settings.
     */
    @POST("Places/search")
    Call<ApiResponseList<PlaceModel>> search(@Body PlaceSearchModel placeSearchModel);



    @FormUrlEncoded
    @POST("Places/view")
    Call<ApiResponsePlaceView> view(@Field("id") long id);

    /**
     * followedPlaces and likedPlaces both send paging only; whose list comes back rests on the
     * session's Authorization header.
     */
    @FormUrlEncoded
    @POST("Places/followedPlaces")
    Call<ApiResponseList<PlaceModel>> followedPlaces(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("Places/likedPlaces")
    Call<ApiResponseList<PlaceModel>> likedPlaces(
            @Field("page") int page,
            @Field("limit") int limit
    );


    // place suggest section
    @Multipart
    @POST("Places/add")
    Call<ApiResponse> add(
            @Part("title") RequestBody title,
            @Part("lat") RequestBody lat,
            @Part("lng") RequestBody lng,
            @Part("city_id") RequestBody cityId,
            @Part("categories_list") RequestBody categoriesList,
            @Part("phone") RequestBody phone,
            @Part("address") RequestBody address,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part [] photos
    );


    /**
     * Mirrors the fields of add plus place_id, but as typed form fields instead of parts, and with
     * no photos.
     */
    @FormUrlEncoded
    @POST("PlaceEditSuggests/add")
    Call<ApiResponse> editSuggest(
            @Field("place_id") long placeId,
            @Field("title") String title,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("city_id") long cityId,
            @Field("categories_list") String categoriesList,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("description") String description
    );

    @FormUrlEncoded
    @POST("PlaceOwnershipRequests/add")
    Call<ApiResponse> ownershipRequest(
            @Field("place_id") long placeId,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("phone") String phone,
            @Field("description") String description
    );

    /**
     * place_id travels as a text part, and each photos element as its own file part.
     */
    @Multipart
    @POST("Places/sendImage")
    Call<ApiResponse> sendImage(
            @Part("place_id") RequestBody place_id,
            @Part MultipartBody.Part[] photos
    );
}
