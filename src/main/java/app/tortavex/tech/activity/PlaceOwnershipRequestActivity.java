/*
 * Screen where a user asks to be recorded as the owner of a place. onCreate reads the place from
 * the PLACE_OBJ extra as JSON and creates the PlaceApi client, and either of two buttons triggers
 * sendOwnershipRequest. That method checks the form, posts it with the place's remoteId, and on a
 * true state shows a toast and closes; otherwise the server message appears in a dialog. The place
 * must be parsed before any click, since the request reads place.remoteId.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.helper.Validator;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.EditTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceOwnershipRequestActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditTextView edtName;
    @BindView(R.id.edt_mobile)
    EditTextView edtMobile;
    @BindView(R.id.edt_phone)
    EditTextView edtPhone;
    @BindView(R.id.edt_description)
    EditTextView edtDescription;
    private PlaceApi placeApi;
    private PlaceModel place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_ownership_request);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_place_ownership_request));

        // A missing extra throws an Exception with no message, which leads to the generic retry
        // text below; a parse failure that carries its own message shows that message instead.
        try {
            Intent intent = getIntent();
            if (!intent.hasExtra("PLACE_OBJ")) {
                throw new Exception();
            }
            Bundle bundle = intent.getExtras();
            place = Utility.fromJson(bundle.getString("PLACE_OBJ"), PlaceModel.class);
        } catch (Exception e) {
            String message = (e.getMessage() != null && !e.getMessage().isEmpty()) ? e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            // The return stops the rest of setup, so placeApi is not created for a screen that is
            // closing.
            finish();
            return;
        }
        placeApi = retrofit.create(PlaceApi.class);
    }

    /**
     * The toolbar OK button and the send button share one submit path.
     */
    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        sendOwnershipRequest();
    }

    @OnClick(R.id.btn_send)
    void btnSendClick() {
        sendOwnershipRequest();
    }

    private void sendOwnershipRequest() {

        final String name = edtName.getText();
        final String mobile = edtMobile.getText();
        // Only the phone goes through arabicToEnglish; mobile reaches Validator.isMobile as typed.
        final String phone = Utility.arabicToEnglish(edtPhone.getText());
        final String description = edtDescription.getText();

        // Checks run in order and only the first failure's string is shown as a toast, so an empty
        // name is reported before any mobile problem; description is never checked.
        try {
            if (name.isEmpty()) {
                throw new Exception(getString(R.string.enter_name));
            }
            if (mobile.isEmpty()) {
                throw new Exception(getString(R.string.enter_mobile));
            }
            if (!Validator.isMobile(mobile)) {
                throw new Exception(getString(R.string.invalid_mobile));
            }
            if (phone.isEmpty()) {
                throw new Exception(getString(R.string.enter_phone));
            }
        } catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }

        Call<ApiResponse> call = placeApi.ownershipRequest(place.remoteId, name, mobile, phone, description);
        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);

        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {

                ApiResponse result = response.body();
                // A false state means the server refused; its message goes to a dialog and the
                // screen stays open so the form can be edited.
                if (!result.state) {
                    Idialog.alert(activity, result.message);
                    return;
                }

                Itoast.show(activity, getString(R.string.ownership_request_successfully));
                finish();
            }
        });
        call.enqueue(callBack);
    }
}
