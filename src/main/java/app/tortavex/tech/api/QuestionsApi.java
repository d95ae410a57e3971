/*
 * Posts five integer answers, q1 through q5, for one place to Questions/add as form fields, and
 * parses the reply as a question-add response.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponseQuestionAdd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuestionsApi {
    @FormUrlEncoded
    @POST("Questions/add")
    Call<ApiResponseQuestionAdd> add(
            @Field("place_id") long placeId,
            @Field("q1") int q1,
            @Field("q2") int q2,
            @Field("q3") int q3,
            @Field("q4") int q4,
            @Field("q5") int q5
    );
}
