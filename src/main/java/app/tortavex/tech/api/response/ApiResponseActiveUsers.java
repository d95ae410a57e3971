/*
 * Adds two separately keyed UserModel lists, activeUsers and cityActiveUsers, to the common
 * envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseActiveUsers extends ApiResponse {

    @Expose
    public List<UserModel> activeUsers;
    @Expose
    public List<UserModel> cityActiveUsers;

}
