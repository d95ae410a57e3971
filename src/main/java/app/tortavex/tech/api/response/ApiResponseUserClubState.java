/*
 * Club status reply whose JSON keys are all snake-case, mapped by @SerializedName. The expire date
 * and description stay as unparsed strings, while activation cost and user credit are longs that
 * default to zero when missing.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseUserClubState extends ApiResponse {

    @Expose
    @SerializedName("club_state")
    public boolean clubState;
    @Expose
    @SerializedName("club_expire_date")
    public String clubExpireDate;
    @Expose
    @SerializedName("club_activation_desc")
    public String clubActivationDesc;
    @Expose
    @SerializedName("club_activation_cost")
    public long clubActivationCost;
    @Expose
    @SerializedName("user_credit")
    public long userCredit;

}
