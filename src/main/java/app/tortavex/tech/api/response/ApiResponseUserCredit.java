/*
 * Credit reply for UserApi.userCredit. It lacks the state and message envelope, and user_credit
 * defaults to zero when absent.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseUserCredit {

    @Expose
    @SerializedName("user_credit")
    public long userCredit;

}
