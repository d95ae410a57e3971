/*
 * Adds one date value to the common envelope, kept as a raw string with no parsing.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;

public class ApiResponseOffCheckIn extends ApiResponse {

    @Expose
    public String date;

}
