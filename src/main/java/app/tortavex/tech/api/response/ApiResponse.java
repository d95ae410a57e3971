/*
 * Shared reply envelope; state is a primitive, so a reply without that key reads as false.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;

public class ApiResponse {

    @Expose
    public boolean state;
    @Expose
    public String message;

}
