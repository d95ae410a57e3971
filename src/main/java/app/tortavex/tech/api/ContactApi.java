/*
 * Declares one Retrofit call that posts a contact request object as the body, serialized as JSON
 * by the shared Gson converter.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.request.ApiRequestContactAdd;
import app.tortavex.tech.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactApi {
    @POST("Contacts/add")
    Call<ApiResponse> add(@Body ApiRequestContactAdd apiRequestContactAdd);
}
