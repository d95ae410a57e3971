package app.tortavex.tech.api;

import android.app.Activity;
import android.app.Dialog;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Idialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that shows a non-cancelable wait dialog and closes it on either outcome. A
 * response listener takes priority over the wrapped callback; a failure listener takes priority
 * over both the callback and the built-in error alert.
 */
public class ICallBack<T> implements Callback<T> {
    private static final String TAG = "ICallback";

    /**
     * Receives only successful responses that have a non-null body.
     */
    public interface OnResponseListener<T> {
        void onResponse(Response<T> response);
    }

    /**
     * Receives a localized message (null without an activity), never the HTTP response or the
     * Throwable.
     */
    public interface OnFailureListener {
        void onFailure(String message);
    }

    private Activity activity = null;
    private Dialog loadingDialog = null;
    private OnResponseListener<T> onResponseListener;
    private OnFailureListener onFailureListener;
    private Callback<T> callback;
    private boolean showLoading;

    /**
     * Always shows the dialog; the showLoading flag stays false with this constructor.
     */
    public ICallBack(final Activity activity) {
        this.activity = activity;
        showLoading();
    }

    /**
     * Shows the dialog only when showLoading is true.
     */
    public ICallBack(final Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        if (this.showLoading) {
            showLoading();
        }
    }

    public ICallBack(final Activity activity, final Callback<T> callback) {
        this.activity = activity;
        this.callback = callback;
        showLoading();
    }

    public ICallBack(final Activity activity, final Callback<T> callback, boolean showLoading) {
        this.activity = activity;
        this.callback = callback;
        this.showLoading = showLoading;
        if (this.showLoading) {
            showLoading();
        }
    }

    /**
     * Successful bodies go to the listener instead of to a Retrofit callback.
     */
    public ICallBack(final Activity activity, final OnResponseListener<T> onResponseListener) {
        this.activity = activity;
        this.onResponseListener = onResponseListener;
        this.callback = null;
        showLoading();
    }

    public ICallBack(final Activity activity, final OnResponseListener<T> onResponseListener, boolean showLoading) {
        this.activity = activity;
        this.onResponseListener = onResponseListener;
        this.showLoading = showLoading;
        this.callback = null;
        if (this.showLoading) {
            showLoading();
        }
    }

    /**
     * Does nothing without an activity, because both the dialog and its text need one.
     */
    public void showLoading() {
        if (activity == null) {
            return;
        }
        // The dialog is built on the UI thread because this can be called from a constructor on
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = Idialog.progressbar(
                        activity,
                        activity.getString(R.string.please_wait)
                );
                // Non-cancelable so the user cannot dismiss it while the request runs; only
                // onResponse or onFailure closes it.
                loadingDialog.setCancelable(false);
            }
        });
    }

    private void showError(final String errorMessage) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Idialog.alert(
                        activity,
                        activity.getString(R.string.error),
                        errorMessage
                );
            }
        });
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // HTTP error codes and empty bodies are both handled as failures. The wrapped callback is
        // not told about them; they go to the failure listener or to an alert. Without an
        // activity there is no text to read, so the listener gets a null message.
        if (!response.isSuccessful() || response.body() == null) {
            String error = activity != null ? activity.getString(R.string.error_server_not_response) : null;
            if (onFailureListener == null) {
                showError(error);
            }
            else {
                onFailureListener.onFailure(error);
            }
            return;
        }

        // A successful body goes to the response listener if one is set, otherwise to the
        // callback. With neither, the only effect is closing the dialog.
        if (onResponseListener == null) {
            if (callback != null) {
                callback.onResponse(call, response);
            }
        }
        else {
            onResponseListener.onResponse(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Network and conversion failures: a failure listener gets a generic message and the
        // Throwable is dropped. Without a listener, the callback gets the raw Throwable, and the
        // alert appears only when there is no callback either. Without an activity the listener
        // gets a null message.
        String error = activity != null ? activity.getString(R.string.error_server) : null;
        if (this.onFailureListener == null) {
            if (callback != null) {
                callback.onFailure(call, t);
            }
            else {
                showError(error);
            }
        }
        else {
            onFailureListener.onFailure(error);
        }
    }

    /**
     * The listener is read when the result arrives, so setting it after the call is enqueued still
     * takes effect.
     */
    public void setOnResponseListener(OnResponseListener<T> onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        this.onFailureListener = onFailureListener;
    }

}
