/*
 * Deletes a comment by id after the user confirms in a dialog. The request is built and queued
 * only inside the confirm handler, and the other button just dismisses. If the server answers with
 * state false, its message is shown as a toast. If it answers with state true, the optional
 * success listener runs. On a transport failure the error text is shown as a toast.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.app.Dialog;

import app.tortavex.tech.R;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.listener.OnSuccessListener;

import retrofit2.Call;
import retrofit2.Response;

public class CommentApiHelper extends ApiHelper {

    private CommentApi commentApi;

    public CommentApiHelper(Activity activity) {
        super(activity);
        this.commentApi = retrofit.create(CommentApi.class);
    }

    public void delete(final long id, final OnSuccessListener onSuccessListener) {

        Idialog.confirm(activity, activity.getString(R.string.alarm),
                activity.getString(R.string.are_you_sure_for_delete), new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The dialog is dismissed before the request is queued, so it is already
                        // gone while the delete runs.
                        dialog.dismiss();
                        Call<ApiResponse> call = commentApi.delete(id);
                        @SuppressWarnings("unchecked")
                        ICallBack callBack = new ICallBack(activity);
                        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
                            @Override
                            public void onResponse(Response<ApiResponse> response) {
                                ApiResponse model = response.body();
                                // The server can reply normally and still refuse the delete. In
                                // that case its message is shown and the success listener is
                                // skipped.
                                if (!model.state) {
                                    Itoast.show(activity, model.message);
                                    return;
                                }
                                // The listener is optional; when it is null, a successful delete
                                // only ends the request.
                                if (onSuccessListener != null) {
                                    onSuccessListener.onSuccess();
                                }
                            }
                        });
                        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
                            @Override
                            public void onFailure(String error) {
                                Itoast.show(activity, error);
                            }
                        });
                        call.enqueue(callBack);
                    }
                }, new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, R.layout.idialog_custom_reverse_btns);
    }
}
