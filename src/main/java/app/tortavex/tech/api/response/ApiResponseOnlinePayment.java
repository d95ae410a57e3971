/*
 * Reads the payment URL from the snake-case key payment_url and keeps it as a plain string.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseOnlinePayment extends ApiResponse {

    @Expose
    @SerializedName("payment_url")
    public String paymentUrl;

}
