/*
 * Gathers seven separately keyed lists with the common envelope: three PostModel lists (slides,
 * followedPlacePosts, lastPosts), plus comments, ads, tags and suggestPlaces. The three post lists
 * share one type, so only the JSON key distinguishes them, and any absent list stays null.
 */
package app.tortavex.tech.api.response;

import app.tortavex.tech.model.AdModel;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.model.TagModel;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiResponsePostIndex extends ApiResponse {

    @Expose
    public List<PostModel> slides;
    @Expose
    public List<PostModel> followedPlacePosts;
    @Expose
    public List<PostModel> lastPosts;
    @Expose
    public List<CommentModel> comments;
    @Expose
    public List<AdModel> ads;
    @Expose
    public List<TagModel> tags;
    @Expose
    public List<PlaceModel> suggestPlaces;

}
