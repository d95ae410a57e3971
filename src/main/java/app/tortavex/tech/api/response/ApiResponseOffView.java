/*
 * Wraps a single OffModel under the key off, beside the common state and message.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.OffModel;

import com.google.gson.annotations.Expose;

public class ApiResponseOffView extends ApiResponse {

    @Expose
    public OffModel off;

}
