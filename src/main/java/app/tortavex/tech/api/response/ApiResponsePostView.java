/*
 * Wraps a single PostModel under the key post with the common envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.PostModel;

import com.google.gson.annotations.Expose;

public class ApiResponsePostView extends ApiResponse {

    @Expose
    public PostModel post;

}
