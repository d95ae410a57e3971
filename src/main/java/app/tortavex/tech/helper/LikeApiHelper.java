/*
 * Toggles a user's like on a post, comment or collection through a LikeApi proxy built from the
 * inherited retrofit instance. Each toggle needs a logged-in userSession. It reads the current
 * state from the button rather than the model, flips model and button, and enqueues an add or
 * remove request. The ICallBack treats both a response whose state flag is false and a transport
 * failure as a failure: it restores the captured values and shows a toast. Post and comment
 * toggles also report the outcome to optional success and failure listeners.
 */
package app.tortavex.tech.helper;

import android.app.Activity;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.LikeApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.listener.OnFailureListener;
import app.tortavex.tech.listener.OnSuccessListener;
import app.tortavex.tech.model.CollectionModel;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.LikeButtonView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends like and unlike requests for posts, comments and collections. It updates the model and the button
 * before the server answers and rolls them back if the request fails.
 */
public class LikeApiHelper extends ApiHelper {
    /**
     * Endpoint proxy for the like calls, created once per helper in the constructor.
     */
    private LikeApi likeApi;

    public LikeApiHelper(Activity activity){
        super(activity);
        this.likeApi = this.retrofit.create(LikeApi.class);
    }

    /**
     * Convenience form that runs without outcome listeners.
     */
    public void postLike(final PostModel post, final LikeButtonView btnLike){
        postLike(post, btnLike, null, null);
    }

    public void postLike(final PostModel post, final LikeButtonView btnLike, final OnSuccessListener onSuccessListener, final OnFailureListener onFailureListener){
        // A logged-out user only gets a toast; the model, the button and the listeners are left
        // untouched.
        if(! this.userSession.isLoggedIn()){
            Itoast.show(this.activity, this.activity.getString(R.string.please_login));
            return;
        }
        String oldState = btnLike.getLikeState();
        final String method;
        final String responseLikeState;
        final String oldLikesCount;
        // The model's count before the tap, restored on failure.
        final int prevLikesCount = post.likesCount;
        // Any state other than "like" counts as unliked. Example: a liked post with 5 likes
        // becomes "unLike" with 4 and sends "remove", and an unliked post with 5 likes becomes
        // "like" with 6 and sends "add".
        if(oldState.equals("like")){
            responseLikeState = "unLike";
            post.likesCount--;
            method = "remove";
            // The button text is saved rather than the model count, so a rollback restores exactly
            // what was shown before.
            oldLikesCount = btnLike.getText();
            oldState = "like";
        }else{
            responseLikeState = "like";
            post.likesCount++;
            method = "add";
            oldLikesCount = btnLike.getText();
            oldState = "unLike";
        }
        // The UI is updated before the request is sent, so a tap shows at once; the callbacks
        // below only undo the change.
        post.setLikeState(responseLikeState);
        btnLike.setLikeState(responseLikeState);
        btnLike.setText(String.valueOf(post.likesCount));

        Call<ApiResponse> call  = this.likeApi.post(post.remoteId, method);
        ICallBack<ApiResponse> iCallBack = new ICallBack<>(activity, false);
        // A final copy is needed because the anonymous callbacks can capture only final or
        // effectively final locals, and oldState is reassigned above.
        final String prevState = oldState;
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A false state means the server refused the change. Its own message is shown, and
                // the failure listener runs after the rollback.
                if(! apiResponse.state){
                    post.setLikeState(prevState);
                    post.likesCount = prevLikesCount;
                    btnLike.setLikeState(prevState);
                    btnLike.setText(oldLikesCount);

                    Itoast.show(activity, apiResponse.message);
                    if(onFailureListener != null)
                        onFailureListener.onFailure();
                    return;
                }

                if(onSuccessListener != null)
                    onSuccessListener.onSuccess();
            }
        });
        // Network or call errors roll back the same fields but show the generic server error toast
        // instead of a server message.
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                post.setLikeState(prevState);
                post.likesCount = prevLikesCount;
                btnLike.setLikeState(prevState);
                btnLike.setText(oldLikesCount);

                Itoast.show(activity, activity.getString(R.string.error_server));
                if(onFailureListener != null)
                    onFailureListener.onFailure();
            }
        });
        // The call runs asynchronously and this method returns before either callback fires. A
        // second tap in between reads the already flipped button state.
        call.enqueue(iCallBack);
    }

    public void commentLike(final CommentModel comment, final LikeButtonView btnLike){
        commentLike(comment, btnLike, null, null);
    }

    /**
     * Mirrors postLike step for step, using the comment model and the comment endpoint. Example: a
     * liked comment with 3 likes shows 2 and sends "remove", and a rejected request puts back 3
     * and the old button text.
     */
    public void commentLike(final CommentModel comment, final LikeButtonView btnLike, final OnSuccessListener onSuccessListener, final OnFailureListener onFailureListener){
        if(! this.userSession.isLoggedIn()){
            Itoast.show(this.activity, this.activity.getString(R.string.please_login));
            return;
        }

        String oldState = btnLike.getLikeState();
        final String method;
        final String responseLikeState;
        final String oldLikesCount;
        final int prevLikesCount = comment.likesCount;
        if(oldState.equals("like")){
            responseLikeState = "unLike";
            comment.likesCount--;
            method = "remove";
            oldLikesCount = btnLike.getText();
            oldState = "like";
        }else{
            responseLikeState = "like";
            comment.likesCount++;
            method = "add";
            oldLikesCount = btnLike.getText();
            oldState = "unLike";
        }

        comment.setLikeState(responseLikeState);
        btnLike.setLikeState(responseLikeState);
        btnLike.setText(String.valueOf(comment.likesCount));

        Call<ApiResponse> call  = this.likeApi.comment(comment.remoteId, method);
        ICallBack<ApiResponse> iCallBack = new ICallBack<>(activity, false);
        final String prevState = oldState;
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                if(! apiResponse.state){
                    comment.setLikeState(prevState);
                    comment.likesCount = prevLikesCount;
                    btnLike.setLikeState(prevState);
                    btnLike.setText(oldLikesCount);

                    Itoast.show(activity, apiResponse.message);
                    if(onFailureListener != null)
                        onFailureListener.onFailure();
                    return;
                }

                if(onSuccessListener != null)
                    onSuccessListener.onSuccess();
            }
        });
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                comment.setLikeState(prevState);
                comment.likesCount = prevLikesCount;
                btnLike.setLikeState(prevState);
                btnLike.setText(oldLikesCount);

                Itoast.show(activity, activity.getString(R.string.error_server));
                if(onFailureListener != null)
                    onFailureListener.onFailure();
            }
        });
        call.enqueue(iCallBack);
    }

    /**
     * Same flow as postLike, sent to the collection endpoint. Collections carry no likes count, so
     * only the state flips and rolls back.
     */
    public void collectionLike(final CollectionModel collection, final LikeButtonView btnLike){
        if(! this.userSession.isLoggedIn()){
            Itoast.show(this.activity, this.activity.getString(R.string.please_login));
            return;
        }

        String oldState = btnLike.getLikeState();
        final String method;
        final String responseLikeState;
        if(oldState.equals("like")){
            responseLikeState = "unLike";
            method = "remove";
            oldState = "like";
        }else{
            responseLikeState = "like";
            method = "add";
            oldState = "unLike";
        }

        collection.setLikeState(responseLikeState);
        btnLike.setLikeState(responseLikeState);

        Call<ApiResponse> call  = this.likeApi.collection(collection.remoteId, method);
        ICallBack<ApiResponse> iCallBack = new ICallBack<>(activity, false);
        final String prevState = oldState;
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A rejection here only rolls back and shows a toast, because this variant has no
                // outcome listeners to notify.
                if(! apiResponse.state){
                    collection.setLikeState(prevState);
                    btnLike.setLikeState(prevState);

                    Itoast.show(activity, apiResponse.message);
                }
            }
        });
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                collection.setLikeState(prevState);
                btnLike.setLikeState(prevState);

                Itoast.show(activity, activity.getString(R.string.error_server));
            }
        });
        call.enqueue(iCallBack);
    }
}
