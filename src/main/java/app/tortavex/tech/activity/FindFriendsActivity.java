/*
 * Loads two lists of active users, one overall and one for the default city, and shows them in two
 * recycler sections. The screen switches between a loading layout, a reload layout and the main
 * layout. onCreate builds ActiveUsersApi and calls init, which shows the loading layout and queues
 * the request. A response with a true state goes to initView, which fills or hides each section
 * and then shows the main layout. A rejection or a failure shows the reload layout, and tapping
 * reload calls init again. Toolbar buttons open the user contacts screen or an info dialog.
 */
package app.tortavex.tech.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.UserAdapter;
import app.tortavex.tech.api.ActiveUsersApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseActiveUsers;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class FindFriendsActivity extends BaseActivity {
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.section_title_active_users)
    SectionTitleView sectionTitleActiveUsers;
    @BindView(R.id.rv_active_users)
    RecyclerView rvActiveUsers;
    @BindView(R.id.section_title_city_active_users)
    SectionTitleView sectionTitleCityActiveUsers;
    @BindView(R.id.rv_city_active_users)
    RecyclerView rvCityActiveUsers;

    private ActiveUsersApi activeUsersApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_find_friends));

        activeUsersApi = this.retrofit.create(ActiveUsersApi.class);

        init();
    }

    private void init() {
        // The loading layout is shown before the request, so a repeated init after a reload tap
        // also replaces the reload layout.
        showView("loading");
        // The request is keyed by defaultCityId, which comes from the base activity.
        Call<ApiResponseActiveUsers> call = activeUsersApi.index(defaultCityId);
        ICallBack.OnResponseListener<ApiResponseActiveUsers> onResponseListener = new ICallBack.
                OnResponseListener<ApiResponseActiveUsers>() {
            @Override
            public void onResponse(Response<ApiResponseActiveUsers> response) {
                ApiResponseActiveUsers apiResponse = response.body();
                // A server rejection shows its message in a dialog and offers the reload layout.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    showView("reload");
                } else {
                    initView(apiResponse);
                }
            }
        };
        ICallBack.OnFailureListener onFailureListener = new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // A failed request shows a generic server-error toast instead of the failure
                // message it was given.
                Itoast.show(activity, getString(R.string.error_server));
                showView("reload");
            }
        };
        ICallBack<ApiResponseActiveUsers> apiCallBack = new ICallBack<>(activity, false);
        apiCallBack.setOnResponseListener(onResponseListener);
        apiCallBack.setOnFailureListener(onFailureListener);
        call.enqueue(apiCallBack);
    }

    private void initView(ApiResponseActiveUsers apiResponse) {
        // active users
        if (apiResponse.activeUsers != null && apiResponse.activeUsers.size() > 0) {
            // The id is left at 0 when no one is logged in; otherwise the session user's id goes
            // to UserAdapter.
            long userId = 0;
            if (userSession.checkLogin()) {
                userId = userSession.getId();
            }
            UserAdapter adapter = new UserAdapter(activity, apiResponse.activeUsers, userId);
            rvActiveUsers.setLayoutManager(Utility.getLlm(activity));
            rvActiveUsers.setAdapter(adapter);
            rvActiveUsers.setHasFixedSize(true);
            sectionTitleActiveUsers.setVisibility(View.VISIBLE);
            rvActiveUsers.setVisibility(View.VISIBLE);
        } else {
            sectionTitleActiveUsers.setVisibility(View.GONE);
            rvActiveUsers.setVisibility(View.GONE);
        }
        // city active users
        if (apiResponse.cityActiveUsers != null && apiResponse.cityActiveUsers.size() > 0) {
            long userId = 0;
            if (userSession.checkLogin()) {
                userId = userSession.getId();
            }
            UserAdapter adapter = new UserAdapter(activity, apiResponse.cityActiveUsers, userId);
            rvCityActiveUsers.setLayoutManager(Utility.getLlm(activity));
            rvCityActiveUsers.setAdapter(adapter);
            rvCityActiveUsers.setHasFixedSize(true);
            String cityTitle = getString(R.string.section_active_users);
            // The city title is the base string alone when defaultCityId is 0. Otherwise a space
            // and the title from CityModel.get are added; a city titled "X" gives
            // "<section_active_users> X".
            if (defaultCityId != 0) {
                cityTitle += " " + CityModel.get(defaultCityId).title;
            }
            sectionTitleCityActiveUsers.setTitle(cityTitle);
            sectionTitleCityActiveUsers.setVisibility(View.VISIBLE);
            rvCityActiveUsers.setVisibility(View.VISIBLE);
        } else {
            sectionTitleCityActiveUsers.setVisibility(View.GONE);
            rvCityActiveUsers.setVisibility(View.GONE);
        }
        // The main layout is shown even when both lists are empty, in which case it shows neither
        // section.
        showView("main");
    }

    /**
     * For "main", "reload" or "loading", exactly one layout is visible; any other string hides all
     * three.
     */
    private void showView(String view) {
        lytMain.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_user_contacts)
    public void btnUserContactsClick() {
        Intent intent = new Intent(activity, UserContactsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_toolbar_info)
    public void btnToolbarInfoClick() {
        // The dialog has no title bar and a transparent window background, so only the layout's
        // own shape shows; its OK button closes it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.idialog_find_friends_desc);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Reload just repeats init, which shows the loading layout again and sends a new request.
        init();
    }
}
