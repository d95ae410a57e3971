/*
 * Toggles following of a place or a user optimistically. The current state is read from the
 * button, then the model and the button are flipped at once, and an add or remove request is sent.
 * If the server answers with state false, or the request fails, both are set back to the old
 * state, a toast is shown and the optional failure listener runs. Callers who are not logged in
 * get a toast and nothing changes. The two-argument overloads pass null listeners.
 */
package app.tortavex.tech.helper;

import android.app.Activity;

import app.tortavex.tech.R;
import app.tortavex.tech.api.FollowApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.listener.OnFailureListener;
import app.tortavex.tech.listener.OnSuccessListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;

import retrofit2.Call;
import retrofit2.Response;

public class FollowApiHelper extends ApiHelper {

    private FollowApi followApi;

    public FollowApiHelper(Activity activity) {
        super(activity);
        followApi = retrofit.create(FollowApi.class);
    }

    /**
     * Shorthand for placeFollow with no success or failure listener.
     */
    public void placeFollow(PlaceModel placeModel, FollowButtonView followButtonView) {
        placeFollow(placeModel, followButtonView, null, null);
    }

    public void placeFollow(final PlaceModel placeModel, final FollowButtonView followButtonView, final OnSuccessListener onSuccessListener, final OnFailureListener onFailureListener) {

        // The login check comes first, so neither the model nor the button is changed for a guest.
        if (!userSession.isLoggedIn()) {
            Itoast.show(activity, activity.getString(R.string.please_login));
            return;
        }

        // The button state decides the direction. "follow" sends "remove" and switches to
        // "unFollow". Any other value, "unFollow" included, sends "add" and switches to "follow".
        String param = "add";
        String newState;
        final String oldState;
        if (followButtonView.getFollowState().equals("follow")) {
            param = "remove";
            newState = "unFollow";
            oldState = "follow";
        } else {
            newState = "follow";
            oldState = "unFollow";
        }

        // set new state
        placeModel.setFollowState(newState);
        // The new state is shown before the request is sent, so the button reacts at once.
        // oldState is final so that both callbacks can restore it.
        followButtonView.setFollowState(newState);

        Call<ApiResponse> call = followApi.place(placeModel.remoteId, param);
        ICallBack callBack = new ICallBack(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A refusal from the server shows the server's own message and rolls back the
                // model and the button together, so they stay matched.
                if (!apiResponse.state) {
                    // set old state
                    placeModel.setFollowState(oldState);
                    followButtonView.setFollowState(oldState);
                    Itoast.show(activity, apiResponse.message);
                    if (onFailureListener != null) {
                        onFailureListener.onFailure();
                    }
                    return;
                }
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess();
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // set old state
                placeModel.setFollowState(oldState);
                followButtonView.setFollowState(oldState);
                // A transport failure shows the generic server-error string, not the error text it
                // receives, after the same rollback.
                Itoast.show(activity, activity.getString(R.string.error_server));
                if (onFailureListener != null) {
                    onFailureListener.onFailure();
                }
            }
        });
        call.enqueue(callBack);
    }

    /**
     * Shorthand for userFollow with no success or failure listener.
     */
    public void userFollow(UserModel userModel, FollowButtonView followButtonView) {
        userFollow(userModel, followButtonView, null, null);
    }

    /**
     * Works the same way as placeFollow, but it sets the user model through setFollowerState and
     * calls the user endpoint with the user's remoteId.
     */
    public void userFollow(final UserModel userModel, final FollowButtonView followButtonView, final OnSuccessListener onSuccessListener, final OnFailureListener onFailureListener) {

        if (!userSession.isLoggedIn()) {
            Itoast.show(activity, activity.getString(R.string.please_login));
            return;
        }

        String param = "add";
        String newState;
        final String oldState;
        // The same direction rule as for places: a "follow" button sends "remove", anything else
        // sends "add".
        if (followButtonView.getFollowState().equals("follow")) {
            param = "remove";
            newState = "unFollow";
            oldState = "follow";
        } else {
            newState = "follow";
            oldState = "unFollow";
        }

        // set new state
        userModel.setFollowerState(newState);
        followButtonView.setFollowState(newState);

        Call<ApiResponse> call = followApi.user(userModel.remoteId, param);
        ICallBack callBack = new ICallBack(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse model = response.body();
                if (!model.state) {
                    // set old state
                    userModel.setFollowerState(oldState);
                    // On refusal the user model and the button both go back to oldState before the
                    // server message is shown.
                    followButtonView.setFollowState(oldState);
                    Itoast.show(activity, model.message);
                    if (onFailureListener != null) {
                        onFailureListener.onFailure();
                    }
                    return;
                }
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess();
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // set old state
                userModel.setFollowerState(oldState);
                // On a transport failure the rollback runs too, then the generic server-error
                // toast is shown and the failure listener is called if one is set.
                followButtonView.setFollowState(oldState);
                Itoast.show(activity, activity.getString(R.string.error_server));
                if (onFailureListener != null) {
                    onFailureListener.onFailure();
                }
            }
        });
        call.enqueue(callBack);
    }
}
