/*
 * Login reply carrying the token string and a UserModel alongside the common envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

public class ApiResponseUserLogin extends ApiResponse {

    @Expose
    public String token;
    @Expose
    public UserModel user;

}
