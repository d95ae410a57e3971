/*
 * Declares the user-account endpoints as a Retrofit interface. Each method builds one POST
 * relative to the Retrofit base URL and returns an unexecuted Call, which the caller must execute
 * or enqueue; the converter turns the reply into the named response class. Requests use three
 * encodings: form fields, multipart parts and a serialized body. register, reSendActivationCode
 * and login all key on the mobile number, and login's reply carries the token and user.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.request.ApiRequestUserContacts;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponseProfileActivityStreams;
import app.tortavex.tech.api.response.ApiResponseProfileEdit;
import app.tortavex.tech.api.response.ApiResponseProfileIndex;
import app.tortavex.tech.api.response.ApiResponseUserClubState;
import app.tortavex.tech.api.response.ApiResponseUserContacts;
import app.tortavex.tech.api.response.ApiResponseUserCredit;
import app.tortavex.tech.api.response.ApiResponseUserLogin;
import app.tortavex.tech.api.response.ApiResponseUserProfile;
import app.tortavex.tech.api.response.ApiResponseUserRegister;
import app.tortavex.tech.model.MessageModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserApi {

    /**
     * The mobile number is sent as a single form-encoded field, and the reply adds a
     * profileRegister flag to state and message.
     */
    @FormUrlEncoded
    @POST("Users/register")
    Call<ApiResponseUserRegister> register(@Field("mobile") String mobile);

    /**
     * Every value is form-encoded, and Retrofit skips any field whose argument is null, so a
     * missing push token is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("Users/login")
    Call<ApiResponseUserLogin> login(@Field("mobile") String mobile,
                                     @Field("activation_code") String activationCode,
                                     @Field("device") String device,
                                     @Field("os") String os,
                                     @Field("push_token") String pushToken);

    @FormUrlEncoded
    @POST("Users/reSendActivationCode")
    Call<ApiResponse> reSendActivationCode(@Field("mobile") String mobile);

    /**
     * The form key here is camel-case pushToken, while login sends the same kind of value as
     * push_token.
     */
    @FormUrlEncoded
    @POST("Users/setPushToken")
    Call<ApiResponse> setPushToken(@Field("pushToken") String pushToken);

    @POST("Users/logout")
    Call<ApiResponse> logout();

    /**
     * Posts to the same path as profileEdit but passes the Authorization header explicitly.
     * Retrofit sends apiToken exactly as given, so any scheme prefix must already be in the
     * string. A null avatar part is left out of the multipart body.
     */
    @Multipart
    @POST("Users/profileEdit")
    Call<ApiResponseProfileEdit> profileRegister(@Header("Authorization") String apiToken,
                                                 @Part MultipartBody.Part avatar,
                                                 @Part("name") RequestBody name,
                                                 @Part("username") RequestBody username,
                                                 @Part("city_id") RequestBody cityId,
                                                 @Part("affiliate_username") RequestBody affiliate);

    /**
     * Sends the fuller edit form with delete_avatar, bio, instagram_id and gender. Each
     * RequestBody carries its own media type, and null parts are omitted, so only the supplied
     * values are posted.
     */
    @Multipart
    @POST("Users/profileEdit")
    Call<ApiResponseProfileEdit> profileEdit(@Part MultipartBody.Part avatar,
                                             @Part("delete_avatar") RequestBody deleteAvatar,
                                             @Part("name") RequestBody name,
                                             @Part("username") RequestBody username,
                                             @Part("city_id") RequestBody cityId,
                                             @Part("affiliate_username") RequestBody affiliate,
                                             @Part("bio") RequestBody bio,
                                             @Part("instagram_id") RequestBody instagramId,
                                             @Part("gender") RequestBody gender);

    @POST("Users/profileEditData")
    Call<ApiResponseUserProfile> profileEditData();

    @POST("Users/profile")
    Call<ApiResponseProfileIndex> profile();


    /**
     * The long id is written into the form as its decimal string.
     */
    @FormUrlEncoded
    @POST("Users/userProfile")
    Call<ApiResponseUserProfile> userProfile(@Field("user_id") long userId);

    @POST("Users/activateClub")
    Call<ApiResponse> activateClub();

    @POST("Users/clubState")
    Call<ApiResponseUserClubState> clubState();

    @POST("Users/userCredit")
    Call<ApiResponseUserCredit> userCredit();

    /**
     * The request object is serialized by the configured converter as the whole body, not
     * form-encoded.
     */
    @POST("Users/userContacts")
    Call<ApiResponseUserContacts> userContacts(@Body ApiRequestUserContacts request);

    /**
     * Retrofit passes the full ApiResponseList<MessageModel> type to the converter, which lets the
     * generic items list resolve to MessageModel. page and limit are primitives, so they are
     * always sent.
     */
    @FormUrlEncoded
    @POST("Messages/index")
    Call<ApiResponseList<MessageModel>> messages(@Field("page") int page,
                                                 @Field("limit") int limit);

    /**
     * Null actions or recipient values are dropped from the form, while page and limit are always
     * present.
     */
    @FormUrlEncoded
    @POST("Users/activityStreams")
    Call<ApiResponseProfileActivityStreams> profileActivityStreams(@Field("actions") String actions,
                                                                   @Field("recipient") String recipient,
                                                                   @Field("page") int page,
                                                                   @Field("limit") int limit);

}
