/*
 * Lets the user redeem a credit coupon. The register button reads the code, stops with a toast if
 * it is empty, and otherwise sends it through TransactionApi. A false state from the server is
 * shown in an alert and the screen stays open for another try. On success the hosting activity is
 * finished with RESULT_OK.
 */
package app.tortavex.tech.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.TransactionApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.view.EditTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class UserCreditCouponFragment extends BaseFragment {

    @BindView(R.id.edt_coupon_code)
    EditTextView edtCouponCode;

    // Api
    TransactionApi transactionApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_user_credit_coupon, container, false);
        ButterKnife.bind(this, root);

        // Created in the same step that makes the register button clickable, so registerCoupon
        // never runs before it exists.
        transactionApi = retrofit.create(TransactionApi.class);

        return root;
    }

    private void registerCoupon ()
    {
        String code = edtCouponCode.getText();
        // Empty input stops here with a toast, and no request is sent.
        if (code.equals("")) {
            Itoast.show(activity, getString(R.string.enter_coupon_code));
            return;
        }

        Call<ApiResponse> call = transactionApi.registerCoupon(code);
        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A false state carries the server's reason in message, which is shown as an alert
                // while the screen stays open.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    return;
                }
                Itoast.show(activity, getString(R.string.register_coupon_successfully));
                // RESULT_OK tells whichever screen started this activity for a result that the
                // coupon was accepted.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_register_coupon)
    public void btnRegisterCouponClick()
    {
        registerCoupon();
    }
}
