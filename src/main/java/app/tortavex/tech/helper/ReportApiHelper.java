/*
 * Asks the user to confirm, then reports a comment through a ReportApi service that the
 * constructor builds from the inherited retrofit. The confirming listener closes the dialog,
 * builds the call and enqueues it with an ICallBack whose listeners turn the reply into a toast:
 * the server's message, a success string or the failure text.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.app.Dialog;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.ReportApi;
import app.tortavex.tech.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reports a comment to the moderators after the user confirms.
 */
public class ReportApiHelper extends ApiHelper {

    private ReportApi reportApi;

    public ReportApiHelper(Activity activity) {
        super(activity);
        // Created once per helper, so every report made through this instance uses the same
        // service.
        this.reportApi = retrofit.create(ReportApi.class);
    }

    /**
     * id is the comment's remote id. Nothing is sent until the user confirms. Success shows a
     * toast; a false state shows the server's message.
     */
    public void report(final String type, final long id) {
        // Of the two listeners, the first one sends the report and the second one only closes the
        // dialog.
        Idialog.confirm(activity, activity.getString(R.string.alarm),
                activity.getString(R.string.are_you_sure_for_report), new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The dialog is closed before the request starts, so it is gone while the
                        // reply is pending.
                        dialog.dismiss();
                        Call<ApiResponse> call = reportApi.comment(id);
                        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
                        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
                            @Override
                            public void onResponse(Response<ApiResponse> response) {
                                ApiResponse model = response.body();
                                // When state is false, the method returns after the server's
                                // message, so the success toast never follows it.
                                if (!model.state) {
                                    Itoast.show(activity, model.message);
                                    return;
                                }
                                Itoast.show(activity, activity.getString(R.string.report_successfully));
                            }
                        });
                        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
                            @Override
                            public void onFailure(String error) {
                                Itoast.show(activity, error);
                            }
                        });
                        // The call is asynchronous: report returns at once, and the toasts come
                        // later from the listeners set above.
                        call.enqueue(callBack);
                    }
                }, new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Cancelling builds no call.
                        dialog.dismiss();
                    }
                }, R.layout.idialog_custom_reverse_btns);
    }
}
