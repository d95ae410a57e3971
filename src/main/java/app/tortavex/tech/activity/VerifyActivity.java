/*
 * Lets the user enter a five-digit code sent to a mobile number and logs them in with it. init
 * reads the mobile number and a PROFILE_REGISTER flag from the intent, closes the screen if either
 * is missing, and starts a 120-second countdown, after which a resend link appears. Typing a fifth
 * character, tapping the verify button or tapping the toolbar OK button all call verify, which
 * sends the code with device info and the push token. On success the user either goes to
 * ProfileRegisterActivity with the user JSON and token, or gets a local login session, and the
 * screen closes. pushToken starts as an empty string and is filled asynchronously by
 * initFireBasePushToken.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseUserLogin;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.TimeCounter;
import app.tortavex.tech.helper.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.txt_resend_activation_code)
    TextView txtResendActivationCode;

    /**
     * Comes from the intent extra and is reused for login, for resending the code, and for handing
     * back to the edit-number screen.
     */
    private String mobile;
    /**
     * Chooses what happens after a successful login: go to profile registration, or create the
     * session here.
     */
    private boolean profileRegister;
    /**
     * The countdown currently running. Each setTimer(true) replaces it, and onDestroy cancels only
     * the one held here.
     */
    private TimeCounter timer;
    private UserApi userApi;
    /**
     * Holds an empty string until Firebase answers. verify sends whatever value it holds at the
     * moment of the call.
     */
    private String pushToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Binding must come before init, because init reads and changes the bound views.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_verify), false);
        userApi = retrofit.create(UserApi.class);
        // The token request starts before init so that it has as long as possible to complete
        // before the first verify.
        initFireBasePushToken();
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Both extras must be present. The false default of getBooleanExtra only applies if
        // PROFILE_REGISTER holds a non-boolean value.
        if (intent.hasExtra("mobile") && intent.hasExtra("PROFILE_REGISTER")) {
            mobile = intent.getStringExtra("mobile");
            txtDescription.setText("کد تایید 5 رقمی به شماره " + mobile + " ارسال شد");
            profileRegister = intent.getBooleanExtra("PROFILE_REGISTER", false);
            // onTextChanged runs on every edit, and verify fires each time the raw length becomes
            // exactly 5. Typing "1234" and then "5" triggers it. Deleting from six characters back
            // to five triggers it again.
            edtVerifyCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (text.length() == 5) {
                        verify();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Shows the countdown and hides the resend link from the moment the screen opens.
            setTimer(true);
        } else {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
        }
    }

    private void verify() {
        // The text is trimmed and passed through Utility.arabicToEnglish before validation, so the
        // length checked here can differ from the raw length the text watcher checked.
        String code = Utility.arabicToEnglish(edtVerifyCode.getText().toString().trim());
        // Validation failures are thrown as exceptions whose message becomes a toast. An empty
        // code or any length other than 5 returns before a network request is made.
        try {
            if (code.isEmpty()) {
                throw new Exception(getString(R.string.enter_verify_code));
            } else if (code.length() != 5) {
                throw new Exception(getString(R.string.invalid_verify_code));
            }
        } catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }
        Call<ApiResponseUserLogin> call = userApi.login(mobile, code, Utility.getDeviceName(), Utility.getOsInfo(), pushToken);

        // Only the response listener is set here; anything beyond a delivered response is left to
        // ICallBack.
        ICallBack<ApiResponseUserLogin> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserLogin>() {
            @Override
            public void onResponse(Response<ApiResponseUserLogin> response) {
                ApiResponseUserLogin loginResponse = response.body();

                // state decides the outcome. On false, the server's message is shown in a dialog
                // and the screen stays open for another try.
                if (loginResponse.state) {
                    // Subscribes the device to the users topic on every successful login, in both
                    // branches.
                    FirebaseMessaging.getInstance().subscribeToTopic("tortavex_users");
                    // No session is created in this branch. The user, serialized to JSON, and the
                    // token travel as extras, and PUSH_TOKEN is added only when a non-empty token
                    // has arrived.
                    if (profileRegister) {
                        String userObj = Utility.toJson(loginResponse.user);
                        Intent intent = new Intent(activity, ProfileRegisterActivity.class);
                        intent.putExtra("USER_OBJ", userObj);
                        intent.putExtra("USER_LOGGED_IN_TOKEN", loginResponse.token);
                        if (pushToken != null && !pushToken.equals("")) {
                            intent.putExtra("PUSH_TOKEN", pushToken);
                        }
                        startActivity(intent);
                    } else {
                        // Stores the user's identity and token as the logged-in session.
                        userSession.createLoginSession(loginResponse.user.remoteId, loginResponse.token, loginResponse.user.name, loginResponse.user.username, loginResponse.user.mobile, loginResponse.user.avatar, loginResponse.user.cityId);

                        if (pushToken != null && !pushToken.equals("")) {
                            userSession.setPushToken(pushToken);
                        }
                    }
                    // Closes the screen after a successful login in both branches.
                    finish();
                } else {
                    Idialog.alert(activity, loginResponse.message);
                }
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarClick() {
        verify();
    }

    @OnClick(R.id.btn_verify)
    void btnVerifyClick() {
        verify();
    }

    //resend activation code to the user.
    @OnClick(R.id.txt_resend_activation_code)
    void txtResendActivationCodeClick() {
        // On success the countdown restarts through setTimer(true), which hides the resend link
        // again until it finishes.
        Call<ApiResponse> call = userApi.reSendActivationCode(mobile);
        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                if (apiResponse.state) {
                    Itoast.show(activity, getString(R.string.activation_code_sent));
                    setTimer(true);
                } else {
                    Idialog.alert(activity, apiResponse.message);
                }
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.txt_edit_mobile)
    void txtEditMobileClick() {
        // Sends the current number back as the "mobile" extra and closes this screen, so the user
        // can change the number and request a new code.
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
        finish();
    }

    /**
     * With true, the countdown runs for 120 * 1000 = 120000 ms (two minutes), ticking every 1000
     * ms into txtTimer, and then swaps in the resend link. With false, the resend link appears at
     * once.
     */
    private void setTimer(boolean showTimerText) {
        TimeCounter.OnFinishTimerListener listener = new TimeCounter.OnFinishTimerListener() {
            @Override
            public void onFinish() {
                txtTimer.setVisibility(View.GONE);
                txtResendActivationCode.setVisibility(View.VISIBLE);
            }
        };
        if (showTimerText) {
            txtTimer.setVisibility(View.VISIBLE);
            txtResendActivationCode.setVisibility(View.GONE);
            // Each call builds a new TimeCounter and overwrites the field.
            timer = new TimeCounter(120 * 1000L, 1000L, txtTimer, "", listener);
            timer.start();
        } else {
            txtTimer.setVisibility(View.GONE);
            txtResendActivationCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen goes is stopped with it.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initFireBasePushToken() {
        // The token is set to an empty string first, so it is never null. The completion callback
        // overwrites it only on success, and a failed task leaves it empty.
        pushToken = "";

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        pushToken = task.getResult().getToken();
                    }
                });
    }
}
