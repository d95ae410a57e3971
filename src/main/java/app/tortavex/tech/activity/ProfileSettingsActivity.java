/*
 * Shows the settings menu: a notification switch backed by a stored preference, links to the
 * edit-profile, find-friends and terms screens, and a logout entry. The switch reads the
 * preference once in onCreate and writes it on every toggle. Logout asks for confirmation and then
 * calls the server; only when the server reports success is the session cleared and a LOG_OUT
 * result returned to the caller.
 */
package app.tortavex.tech.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.Idialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileSettingsActivity extends BaseActivity {

    @BindView(R.id.switch_receive_notification)
    Switch switchReceiveNotification;

    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);

        // view binding by butter knife
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_profile_settings));

        userApi = retrofit.create(UserApi.class);

        // A missing preference counts as enabled; when stored as false the switch is left in its
        // layout state.
        if (pref.read("PREF_RECEIVE_NOTIFICATION", true))
            switchReceiveNotification.setChecked(true);

        // The listener is attached after the initial setChecked, so restoring the stored value
        // does not write it back.
        switchReceiveNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                pref.write("PREF_RECEIVE_NOTIFICATION", isChecked);
            }
        });
    }

    @OnClick(R.id.txt_edit_profile)
    public void txtEditProfileClick() {
        startActivity(new Intent(activity, ProfileEditActivity.class));
    }

    @OnClick(R.id.txt_find_friends)
    public void txtFindFriendsClick() {
        startActivity(new Intent(activity, FindFriendsActivity.class));
    }

    @OnClick(R.id.txt_terms)
    public void txtTermsClick() {
        startActivity(new Intent(activity, TermsActivity.class));
    }

    @OnClick(R.id.txt_logout)
    public void txtLogoutClick() {

        // The positive listener dismisses first and then sends the logout request; the negative
        // one only dismisses.
        Idialog.confirm(activity, getString(R.string.alarm), getString(R.string.are_you_sure_for_logout), new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {

                dialog.dismiss();

                // send logout request to server
                Call<ApiResponse> callLogout = userApi.logout();
                ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
                callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
                    @Override
                    public void onResponse(Response<ApiResponse> response) {

                        ApiResponse result = response.body();
                        // The session is cleared only after the server confirms; a false state
                        // shows its message and the user stays logged in on this screen.
                        if (result.state) {

                            // clear sessions
                            userSession.logoutUser();

                            // The LOG_OUT extra with RESULT_OK lets the calling screen tell a
                            // logout apart from a plain return.
                            Intent intent = new Intent();
                            intent.putExtra("LOG_OUT", true);
                            setResult(RESULT_OK, intent);
                            // close activity
                            finish();
                        } else
                            Idialog.alert(activity, result.message);
                    }
                });
                callLogout.enqueue(callBack);
            }
        }, new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, R.layout.idialog_custom_reverse_btns);
    }
}
