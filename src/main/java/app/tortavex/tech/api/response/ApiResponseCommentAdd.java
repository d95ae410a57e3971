/*
 * Adds the returned CommentModel and a questionState flag, which reads false when absent, to the
 * common envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.CommentModel;

import com.google.gson.annotations.Expose;

public class ApiResponseCommentAdd extends ApiResponse {

    @Expose
    public boolean questionState;
    @Expose
    public CommentModel comment;

}
