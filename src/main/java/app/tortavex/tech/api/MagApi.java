/*
 * Fetches the latest mag posts by GET as a bare list, with no response wrapper.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.model.MagPostModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MagApi {
    @GET("mag/latest-posts")
    Call<List<MagPostModel>> lastPosts();
}
