/*
 * Returns a comment and a question beside the common state and message.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.QuestionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseCommentView extends ApiResponse {

    /**
     * Gson reads this field from the JSON key item, so renaming the field leaves the wire format
     * unchanged.
     */
    @Expose
    @SerializedName("item")
    public CommentModel comment;
    @Expose
    public QuestionModel question;

}
