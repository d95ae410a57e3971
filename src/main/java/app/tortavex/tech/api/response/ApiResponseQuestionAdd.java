/*
 * Adds a CommentModel and a commentState flag, which reads false when absent, to the common
 * envelope.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.CommentModel;

import com.google.gson.annotations.Expose;

public class ApiResponseQuestionAdd extends ApiResponse {

    @Expose
    public boolean commentState;
    @Expose
    public CommentModel comment;

}
