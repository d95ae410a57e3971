/*
 * Carries two UserModel values, user and affiliateUser; either stays null when its key is absent.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

public class ApiResponseUserProfile extends ApiResponse {

    @Expose
    public UserModel user;
    @Expose
    public UserModel affiliateUser;

}
