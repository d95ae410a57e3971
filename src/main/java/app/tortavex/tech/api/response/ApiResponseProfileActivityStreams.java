/*
 * Does not extend ApiResponse, so this reply has no state or message to check. It holds activity
 * streams, a user and an unreadMessages count that defaults to zero when absent.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.ActivityStreamModel;
import app.tortavex.tech.model.UserModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponseProfileActivityStreams {


    @Expose
    public List<ActivityStreamModel> activityStreams;
    @Expose
    public UserModel user;
    @Expose
    public int unreadMessages;

}
