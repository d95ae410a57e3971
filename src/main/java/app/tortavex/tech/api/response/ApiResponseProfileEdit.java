/*
 * Returned by both profileRegister and profileEdit, carrying a UserModel beside the envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

public class ApiResponseProfileEdit extends ApiResponse {

    @Expose
    public UserModel user;

}
