/*
 * Takes a mobile number and a terms checkbox, validates them, then sends the number to the
 * register endpoint. A reply with a false state shows the server's message in a dialog. Otherwise
 * VerifyActivity opens with the number and the PROFILE_REGISTER flag, and this screen closes. The
 * continue button and the toolbar OK button both start the same flow, and a "mobile" extra
 * prefills the field.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseUserRegister;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.helper.Validator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class LoginRegisterActivity extends BaseActivity {

    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.cb_accept_terms)
    CheckBox cbAcceptTerms;

    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_login_or_register));

        userApi = retrofit.create(UserApi.class);

        Intent intent = getIntent();
        if (intent.hasExtra("mobile")) {
            edtMobile.setText(intent.getStringExtra("mobile"));
        }
    }

    private void registerOrLogin() {
        // Arabic digits are converted so the validation and the request both see English digits;
        // trimming drops surrounding spaces.
        final String mobile = Utility.arabicToEnglish(edtMobile.getText().toString().trim());

        try {
            // Checks run in order (empty, then format, then terms), and the first failure's
            // message is toasted with no request sent.
            if (mobile.isEmpty()) {
                throw new Exception(getString(R.string.enter_mobile));
            } else if (!Validator.isMobile(mobile)) {
                throw new Exception(getString(R.string.invalid_mobile));
            } else if (!cbAcceptTerms.isChecked()) {
                throw new Exception(getString(R.string.please_accept_terms));
            }
        } catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }

        Call<ApiResponseUserRegister> call = userApi.register(mobile);
        ICallBack<ApiResponseUserRegister> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserRegister>() {
            @Override
            public void onResponse(Response<ApiResponseUserRegister> response) {
                ApiResponseUserRegister apiResponse = response.body();
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    return;
                }

                // The number passed on is the one captured as final before the request, not
                // whatever the field holds when the reply arrives.
                goToVerify(mobile, apiResponse.profileRegister);
            }
        });

        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_continue)
    void btnContinueClick() {
        registerOrLogin();
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        registerOrLogin();
    }

    @OnClick(R.id.txt_terms)
    public void onTxtTermsClick() {
        startActivity(new Intent(activity, TermsActivity.class));
    }

    private void goToVerify(String mobile, boolean profileRegister) {
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("PROFILE_REGISTER", profileRegister);
        startActivity(intent);
        // Finishing means that pressing back from verification skips this screen.
        finish();
    }
}
