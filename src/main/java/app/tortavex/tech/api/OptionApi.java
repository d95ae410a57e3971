/*
 * Fetches one named option; Retrofit places the name in the URL path and percent-encodes it.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OptionApi {

    @POST("options/getOption/{name}")
    Call<ApiResponse> getOption(@Path("name") String name);

}
