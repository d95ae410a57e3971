/*
 * Shows a contact form, filled in from the user session where it can be, above an intro text that
 * the server may supply, and sends the checked form to the contact API. onCreate binds the views,
 * builds both Retrofit services from the base activity's retrofit, and starts the asynchronous
 * intro fetch in init. The send button runs addContact. It checks the fields in a fixed order and
 * shows the first failure as a toast before it queues the request. Results come back through
 * ICallBack listeners, which update the layout or show a dialog, and clear the form on success.
 */
package app.tortavex.tech.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ContactApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OptionApi;
import app.tortavex.tech.api.request.ApiRequestContactAdd;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.helper.Validator;
import app.tortavex.tech.view.EditTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.lyt_contact_text)
    ViewGroup lytContactText;
    @BindView(R.id.txt_contact_text)
    TextView txtContactText;
    @BindView(R.id.edt_name)
    EditTextView edtName;
    @BindView(R.id.edt_email)
    EditTextView edtEmail;
    @BindView(R.id.edt_mobile)
    EditTextView edtMobile;
    @BindView(R.id.edt_message)
    EditTextView edtMessage;

    OptionApi optionApi;
    ContactApi contactApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_contact));

        // Both services must exist before init runs, because init uses optionApi straight away.
        optionApi = retrofit.create(OptionApi.class);
        contactApi = retrofit.create(ContactApi.class);

        init();

        // Only name and mobile are filled from the session; email and message always start empty.
        if (userSession.isLoggedIn()) {
            edtName.setText(userSession.getName());
            edtMobile.setText(userSession.getMobile());
        }
    }

    private void init() {
        // Asks for the option keyed "contact_text"; the server's message becomes the intro text.
        Call<ApiResponse> call = optionApi.getOption("contact_text");
        ICallBack.OnResponseListener<ApiResponse> onResponseListener = new ICallBack.
                OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A false state means there is no intro to show, so the whole intro block is
                // hidden rather than left empty.
                if (!apiResponse.state) {
                    lytContactText.setVisibility(View.GONE);
                }
                else {
                    txtContactText.setText(apiResponse.message);
                }
            }
        };
        // A failed request also hides the intro block, so the form is shown without it.
        ICallBack.OnFailureListener onFailureListener = new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                lytContactText.setVisibility(View.GONE);
            }
        };
        ICallBack<ApiResponse> apiCallBack = new ICallBack<>(activity);
        apiCallBack.setOnResponseListener(onResponseListener);
        apiCallBack.setOnFailureListener(onFailureListener);
        call.enqueue(apiCallBack);
    }

    private void addContact() {
        String name, email, mobile, message;
        // Each check throws with a localized message, and the catch shows it and returns, so one
        // tap shows at most one error. The order is name, email, mobile present, mobile format,
        // then message.
        try {
            name = edtName.getText();
            email = edtEmail.getText();
            mobile = edtMobile.getText();
            message = edtMessage.getText();
            if (name.isEmpty()) {
                throw new Exception(getString(R.string.enter_name));
            }
            // Email is optional: an empty email passes, and only a non-empty one must pass
            // Validator.isEmail.
            if (!email.isEmpty() && !Validator.isEmail(email)) {
                throw new Exception(getString(R.string.invalid_email));
            }
            if (mobile.isEmpty()) {
                throw new Exception(getString(R.string.enter_mobile));
            }
            if (!Validator.isMobile(mobile)) {
                throw new Exception(getString(R.string.invalid_mobile));
            }
            if (message.isEmpty()) {
                throw new Exception(getString(R.string.enter_message));
            }
            else if (message.length() < 10) {
                throw new Exception(getString(R.string.invalid_message));
            }
        }
        catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }
        ApiRequestContactAdd apiRequest = new ApiRequestContactAdd();
        apiRequest.name = name;
        apiRequest.email = email;
        apiRequest.mobile = mobile;
        apiRequest.message = message;
        // The request also carries the device name from Utility, which the user does not type.
        apiRequest.device = Utility.getDeviceName();
        Call<ApiResponse> call = contactApi.add(apiRequest);
        ICallBack.OnResponseListener<ApiResponse> onResponseListener = new ICallBack.
                OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A false state shows the server's own message and keeps the form as it is. On
                // success the form is cleared first, then the confirmation dialog opens. Unlike
                // init, no failure listener is set here.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                } else {
                    clearForm();
                    Idialog.alert(activity, getString(R.string.message),
                            getString(R.string.send_message_successfully));
                }
            }
        };
        ICallBack<ApiResponse> apiCallBack = new ICallBack<>(activity);
        apiCallBack.setOnResponseListener(onResponseListener);
        call.enqueue(apiCallBack);
    }

    @OnClick(R.id.btn_send)
    void btnSendClick() {
        addContact();
    }

    private void clearForm() {
        edtName.setText("");
        edtEmail.setText("");
        edtMobile.setText("");
        edtMessage.setText("");
        // Focus goes back to the name field so a new message can be typed straight away.
        edtName.requestFocus();
    }
}
