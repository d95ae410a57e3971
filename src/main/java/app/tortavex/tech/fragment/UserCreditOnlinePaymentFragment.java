/*
 * Shows the user's current credit and starts an online top-up. On view creation and on each
 * pull-to-refresh it fetches the credit, and the refresh spinner stays on until the response or a
 * failure turns it off. The payment button checks the entered amount and asks TransactionApi for a
 * payment link. If the request is accepted, the link goes to Utility.openWebsite and the activity
 * finishes; if it is refused, the screen stays open with the server's message in an alert.
 */
package app.tortavex.tech.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.TransactionApi;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseOnlinePayment;
import app.tortavex.tech.api.response.ApiResponseUserCredit;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.view.EditTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class UserCreditOnlinePaymentFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.edt_amount)
    EditTextView edtAmount;

    @BindView(R.id.txt_user_credit)
    TextView txtUserCredit;

    // Api
    private UserApi userApi;
    private TransactionApi transactionApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_user_credit_online_payment, container, false);
        ButterKnife.bind(this, root);

        // Api
        userApi = retrofit.create(UserApi.class);
        transactionApi = retrofit.create(TransactionApi.class);


        // Pull-to-refresh re-runs the same request as the initial load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                getUserCredit();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        // The first load starts immediately, which is why both Api objects are created above
        // before this call.
        getUserCredit();

        return root;
    }

    private void getUserCredit ()
    {
        // The spinner is turned on here and turned off in both the response and the failure
        // listener, so every finished request clears it.
        swipeRefreshLayout.setRefreshing(true);

        Call<ApiResponseUserCredit> call = userApi.userCredit();
        // This refresh passes false as a second argument to ICallBack, while the payment call
        // below uses the one-argument form.
        ICallBack<ApiResponseUserCredit> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserCredit>() {
            @Override
            public void onResponse(Response<ApiResponseUserCredit> response) {
                ApiResponseUserCredit apiResponseUserCredit = response.body();
                // The credit is shown through Utility.priceFormat rather than as a raw number.
                txtUserCredit.setText(Utility.priceFormat(apiResponseUserCredit.userCredit));
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage)
            {
                Itoast.show(activity, errorMessage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        call.enqueue(callBack);
    }

    private void onlinePayment ()
    {
        long amount;
        // One try block covers all three rejections, each ending in a toast of the exception's
        // message with no request sent: blank input, text that does not parse as a long (including
        // values too large for one), and an amount below the minimum.
        try {
            // Blank or whitespace-only input is rejected before parsing, with the enter-amount
            // message.
            if (edtAmount.getText().trim().length() == 0) {
                throw new Exception(getString(R.string.enter_amount_toman));
            }
            // getText gives the text trimmed, so " 500" parses; letters throw
            // NumberFormatException, and that exception's message is what gets toasted.
            amount = Long.valueOf(edtAmount.getText());
            // Example: 99 toasts invalid_amount, while 100 goes on to the request.
            if (amount < 100) {
                throw new Exception(getString(R.string.invalid_amount));
            }
        }
        catch (Exception ex) {
            Itoast.show(activity, ex.getMessage());
            return;
        }

        // credit unit code passed to the payment api
        Call<ApiResponseOnlinePayment> call = transactionApi.onlinePayment(amount, 2);
        ICallBack<ApiResponseOnlinePayment> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseOnlinePayment>() {
            @Override
            public void onResponse(Response<ApiResponseOnlinePayment> response) {
                ApiResponseOnlinePayment apiResponseOnlinePayment = response.body();
                if (!apiResponseOnlinePayment.state) {
                    Idialog.alert(activity, apiResponseOnlinePayment.message);
                    return;
                }
                // On success the server's payment URL is opened, and the activity finishes without
                // setting a result code.
                Utility.openWebsite(activity, apiResponseOnlinePayment.paymentUrl);
                activity.finish();
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_online_payment)
    public void btnOnlinePaymentClick()
    {
        onlinePayment();
    }
}
