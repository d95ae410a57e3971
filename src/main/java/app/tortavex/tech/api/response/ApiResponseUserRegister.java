/*
 * Register reply; the profileRegister flag reads false when its key is missing.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;

public class ApiResponseUserRegister extends ApiResponse {

    @Expose
    public boolean profileRegister;

}
