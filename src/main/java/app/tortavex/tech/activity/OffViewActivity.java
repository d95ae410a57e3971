/*
 * Screen showing one offer's details, fetched by the numeric id passed in the launching intent.
 * onCreate reads that id and builds the API clients, then init requests the offer while the
 * loading layout is shown. A successful answer stores it in off and initView fills the image,
 * labels, timer, map, place rows and guide overlay. A failure switches to the reload layout, whose
 * button calls init again. The click handlers read the stored off to start the check-in, club
 * activation, map, directions, dialer, work-time and place screens, and the check-in path first
 * needs a logged-in user and a club-state request.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OffApi;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseOffView;
import app.tortavex.tech.api.response.ApiResponseUserClubState;
import app.tortavex.tech.fragment.ShowMapFragment;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.GuideViewHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.OffModel;
import app.tortavex.tech.view.TextToggleView;
import app.tortavex.tech.view.TimerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import retrofit2.Call;
import retrofit2.Response;

public class OffViewActivity extends BaseActivity {

    @BindView(R.id.timer_expire_date)
    TimerView timerOffExpireDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.img_off_image)
    ImageView imgOffImage;
    @BindView(R.id.txt_off_title)
    TextView txtOffTitle;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_off_description)
    TextToggleView txtOffDescription;
    @BindView(R.id.lyt_place_distance)
    ViewGroup lytPlaceDistance;
    @BindView(R.id.txt_place_distance)
    TextView txtPlaceDistance;
    @BindView(R.id.txt_place_title)
    TextView txtPlaceTitle;
    @BindView(R.id.txt_place_address)
    TextView txtPlaceAddress;
    @BindView(R.id.lyt_place_phone)
    ViewGroup lytPlacePhone;
    @BindView(R.id.txt_place_phone)
    TextView txtPlacePhone;
    @BindView(R.id.lyt_place_work_time)
    ViewGroup lytPlaceWorkTime;
    @BindView(R.id.txt_place_work_time)
    TextView txtPlaceWorkTime;
    @BindView(R.id.btn_off_check_in)
    Button btnOffCheckIn;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_off_special)
    ViewGroup lytOffSpecial;
    @BindView(R.id.lyt_nav_bottom)
    ViewGroup lytNavBottom;
    @BindView(R.id.txt_off_label)
    TextView txtOffLabel;
    @BindView(R.id.lyt_map_wrapper)
    ViewGroup lytMapWrapper;
    @BindView(R.id.fragment_map)
    FrameLayout fragmentMap;
    /**
     * Read from the "OFF_ID" extra in onCreate and sent on every init call, including reloads.
     */
    private long offId;
    private OffApi offApi;
    private UserApi userApi;
    /**
     * Null until the first successful response, and replaced on each successful reload.
     */
    private OffModel off;
    private ShowMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_view);
        ButterKnife.bind(this);
        ToolbarHelper.setToolbarTitleFading(appBarLayout, toolbar, txtToolbarTitle);

        try {
            Intent intent = getIntent();
            // A missing extra is sent to the catch block, which shows a generic retry message (the
            // bare exception has no message) and closes the screen before any request is made.
            if (!intent.hasExtra("OFF_ID")) throw new Exception();
            Bundle bundle = intent.getExtras();
            offId = bundle.getLong("OFF_ID");
        } catch (Exception e) {
            String message = e.getMessage() == null || e.getMessage().isEmpty() ?
                    getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, message);
            finish();
            return;
        }
        // The retrofit and userSession instances come from the base activity.
        offApi = retrofit.create(OffApi.class);
        userApi = retrofit.create(UserApi.class);
        init();
    }

    public void init() {
        showView("loading");
        Call<ApiResponseOffView> call = offApi.view(offId);
        ICallBack<ApiResponseOffView> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseOffView>() {
            @Override
            public void onResponse(Response<ApiResponseOffView> response) {
                ApiResponseOffView res = response.body();
                // A response whose state flag is false shows the server's message and leaves the
                // reload layout visible, so off keeps its previous value.
                if (!res.state) {
                    Idialog.alert(activity, res.message);
                    showView("reload");
                    return;
                }
                off = res.off;
                initView();
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                Itoast.show(activity, message);
                showView("reload");
            }
        });
        call.enqueue(callBack);
    }

    private void initView() {
        // Guards against a successful response that carried no offer object, in which case the
        // loading layout stays on screen.
        if (off == null) return;
        // init off image
        IImage.displayImage(off.image, imgOffImage);
        // init off label
        Drawable labelBg = getResources().getDrawable(R.drawable.bg_off_label);
        // The label colour is derived from the offer's type and value, and the same colour tints
        // both the discount label and the special badge.
        int labelBgColor = ColorHelper.getOffLabelColor(activity, off.type, off.value);
        labelBg.setColorFilter(labelBgColor, PorterDuff.Mode.SRC_ATOP);
        txtOffLabel.setBackground(labelBg);
        txtOffLabel.setText(off.label);
        // off special label
        lytOffSpecial.setVisibility(off.special ? View.VISIBLE : View.GONE);
        // A separate drawable is fetched for the special badge so each view gets its own
        // background instance with its own filter.
        Drawable offSpecialBg = getResources().getDrawable(R.drawable.bg_off_label);
        offSpecialBg.setColorFilter(labelBgColor, PorterDuff.Mode.SRC_ATOP);
        lytOffSpecial.setBackground(offSpecialBg);
        // init off expire date
        timerOffExpireDate.setTimer(off.expireDatetimeMillis);
        // init off text data
        txtOffTitle.setText(off.title);
        txtToolbarTitle.setText(off.title);
        txtOffDescription.setText(off.description);
        // off place data
        // init map
        try {
            // Any exception while building or committing the map fragment only hides the map
            // wrapper, and the rest of the place details are still filled in.
            mapFragment = new ShowMapFragment(off.place.lat, off.place.lng, true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_map, mapFragment).commit();
        } catch (Exception e) {
            lytMapWrapper.setVisibility(View.GONE);
        }

        txtPlaceTitle.setText(off.place.title);
        txtPlaceAddress.setText(getString(R.string.place_address) + ": " + off.place.address);

        // init place calculated distance from user
        lytPlaceDistance.setVisibility(View.GONE);
        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
            @Override
            public void onFind(Location location) {
                // The distance is computed between the device's last location and the place
                // coordinates, then shown after the "approx" prefix text.
                String distance = Utility.distance(location.getLatitude(), location.getLongitude(),
                        off.place.lat, off.place.lng);
                String distanceText = getString(R.string.distance_from_you_approx) + " " + distance;
                txtPlaceDistance.setText(distanceText);
                lytPlaceDistance.setVisibility(View.VISIBLE);
            }
        });

        // An empty phone string hides the whole phone row, including its call button.
        if (!off.place.phone.isEmpty()) {
            txtPlacePhone.setText(getString(R.string.place_phone) + ": " + off.place.phone);
        } else {
            lytPlacePhone.setVisibility(View.GONE);
        }

        // Work time is shown only when details exist, and the row is hidden for both a null list
        // and an empty list.
        if (off.place.workTimeDetails != null && !off.place.workTimeDetails.isEmpty()) {
            String workTimeValue = Utility.workTimeValue(off.place.workTimeDetails);
            txtPlaceWorkTime.setText(getString(R.string.place_today_work_time) + ": " + workTimeValue);
        } else {
            lytPlaceWorkTime.setVisibility(View.GONE);
        }
        // show activity
        showView("main");
        // The guide overlay is attached only after the main layout is visible, so it points at the
        // bottom navigation bar.
        showGuideView();
    }

    @OnClick(R.id.btn_off_check_in)
    public void btnOffCheckInClick() {
        offCheckIn();
    }

    private void offCheckIn() {
        // Guests get a login or register dialog and no request is sent.
        if (!userSession.isLoggedIn()) {
            Idialog.loginOrRegister(activity);
            return;
        }

        Call<ApiResponseUserClubState> call = userApi.clubState();
        ICallBack<ApiResponseUserClubState> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserClubState>() {
            @Override
            public void onResponse(Response<ApiResponseUserClubState> response) {
                ApiResponseUserClubState res = response.body();
                if (!res.state) {
                    Idialog.alert(activity, res.message);
                    return;
                }
                // A user without an active club state is sent to club activation carrying both the
                // state response and the offer as JSON, and only users with an active state go
                // straight to the check-in screen.
                if (!res.clubState) {
                    Intent intent = new Intent(activity, ClubActivationActivity.class);
                    intent.putExtra("ITEM_OBJ", Utility.toJson(res));
                    intent.putExtra("OFF_OBJ", Utility.toJson(off));
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(activity, OffCheckInActivity.class);
                intent.putExtra("OFF_OBJ", Utility.toJson(off));
                startActivity(intent);
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.map_wrapper)
    public void imgMapClick() {
        // Each place action returns without doing anything when the offer has no place.
        if (off.place == null) return;
        Intent intent = new Intent(activity, ShowMapActivity.class);
        intent.putExtra("LAT", off.place.lat);
        intent.putExtra("LNG", off.place.lng);
        intent.putExtra("TITLE", off.place.title);
        intent.putExtra("ADDRESS", off.place.address);
        startActivity(intent);
    }

    @OnClick(R.id.btn_place_direction)
    public void btnPlaceDirectionClick() {
        if (off.place == null) return;
        Utility.startDirectionIntent(activity, off.place.lat, off.place.lng);
    }

    @OnClick(R.id.btn_place_call)
    public void btnPlaceCallClick() {
        if (off.place == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        intent.setData(Uri.parse("tel:" + off.place.phone));
        startActivity(intent);
    }

    @OnClick(R.id.lyt_place_work_time)
    public void lytPlaceWorkTimeClick() {
        startPlaceWorkTime();
    }

    private void startPlaceWorkTime() {
        if (off.place == null) return;
        Intent intent = new Intent(activity, PlaceWorkTimeActivity.class);
        intent.putExtra("PLACE_OBJ", Utility.toJson(off.place));
        startActivity(intent);
    }

    @OnClick(R.id.btn_show_place)
    public void btnShowPlaceClick() {
        // Unlike the other place handlers, this checks off itself, then opens the place screen by
        // its remote id.
        if (off == null) return;
        Intent intent = new Intent(activity, PlaceViewActivity.class);
        intent.putExtra("PLACE_ID", off.place.remoteId );
        startActivity(intent);
    }

    /**
     * Exactly one state is shown at a time. For example, "main" shows both the content and the
     * bottom bar, while "loading" or "reload" hides both. Any other string hides all four layouts.
     */
    private void showView(String type) {
        lytMain.setVisibility(type.equals("main") ? View.VISIBLE : View.GONE);
        lytNavBottom.setVisibility(type.equals("main") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(type.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(type.equals("reload") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Retrying runs the full load again, starting from the loading state.
        init();
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_toolbar_share)
    public void btnToolbarShareClick() {
        if (off == null) return;
        // Shares the offer title together with its share link, and does nothing before an offer
        // has loaded.
        Utility.shareTextUrl(activity, off.title, off.shareLink);
    }

    public void showGuideView() {
        GuideViewHelper guideViewHelper = new GuideViewHelper(activity);
        guideViewHelper.addGuideView(lytNavBottom, getString(R.string.gv_btn_off_title),
                getString(R.string.gv_btn_off_description), "rectangle");
        // The string key passed to display names this guide for the helper, separately from the
        // guides used on other screens.
        guideViewHelper.display("offActivityGuide");
    }
}
