/*
 * Reply to UserApi.userContacts, holding the UserModel list returned for the posted phone numbers.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseUserContacts extends ApiResponse {

    @Expose
    public List<UserModel> users;

}
