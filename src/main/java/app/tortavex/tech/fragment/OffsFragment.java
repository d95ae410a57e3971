/*
 * Builds the offers home screen by finding a position, sending it with the default city id to the
 * off index endpoint, and filling a slider and several offer lists from the reply. Without the
 * fine location permission, it first shows a dialog explaining the need; either dialog answer and
 * any permission result lead to init. init takes the last known location, or failing that the
 * default city's coordinates or fixed ones. It stores them in lat and lng and only then calls
 * initApi. initApi passes a successful reply to initView, which disables the screen when there are
 * no slides and otherwise fills each section; showView switches among the loading, main, reload
 * and disable states.
 */
package app.tortavex.tech.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.OffViewActivity;
import app.tortavex.tech.activity.OffsActivity;
import app.tortavex.tech.adapter.OffAdapter;
import app.tortavex.tech.adapter.OffSliderViewPagerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OffApi;
import app.tortavex.tech.api.response.ApiResponseOffIndex;
import app.tortavex.tech.helper.AdsHelper;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.OffCategoryModel;
import app.tortavex.tech.model.OffModel;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class OffsFragment extends BaseFragment {
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer from others.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_slider)
    ViewGroup lytSlider;

    @BindView(R.id.vp_off_slider)
    ViewPager vpOffSlider;
    @BindView(R.id.circle_indicator_off_slider)
    CircleIndicator circleIndicatorOffSlider;

    @BindView(R.id.rv_nears)
    RecyclerView rvNears;
    @BindView(R.id.section_title_nears)
    SectionTitleView sectionTitleNears;

    @BindView(R.id.rv_populars)
    RecyclerView rvPopulars;
    @BindView(R.id.section_title_populars)
    SectionTitleView sectionTitlePopulars;

    @BindView(R.id.rv_followed_place_offs)
    RecyclerView rvFollowedPlaceOffs;
    @BindView(R.id.section_title_followed_place_offs)
    SectionTitleView sectionTitleFollowedPlaceOffs;

    @BindView(R.id.rv_percents)
    RecyclerView rvPercents;
    @BindView(R.id.section_title_percents)
    SectionTitleView sectionTitlePercents;

    @BindView(R.id.rv_gifts)
    RecyclerView rvGifts;
    @BindView(R.id.section_title_gifts)
    SectionTitleView sectionTitleGifts;

    @BindView(R.id.rv_ads)
    RecyclerView rvtAds;

    @BindView(R.id.lyt_off_categories)
    LinearLayout lytOffCategories;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_disable)
    ViewGroup lytDisable;

    private OffApi offApi;
    /**
     * Written by the location callbacks in init before initApi reads them; each refresh overwrites
     * them with the latest position.
     */
    private double lat, lng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_offs, container, false);
        ButterKnife.bind(this, view);
        ToolbarHelper.setToolbarFading(appBarLayout, toolbar);
        offApi = retrofit.create(OffApi.class);

        // With the permission already granted, the screen loads straight away; otherwise the
        // spinner runs while the explanation dialog waits for an answer.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            showView("loading");
            getLocationPermission();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        return view;
    }

    /**
     * Both location callbacks end in initApi, so refresh, reload and permission answers all redo
     * the location lookup as well as the index request.
     */
    private void init() {
        showView("loading");

        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
            @Override
            public void onFind(Location location) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                initApi();
            }
        }, new ILocationHelper.OnFailureFindLocationListener() {
            @Override
            public void onFailure() {
                // Without a device location, the configured default city's coordinates are used;
                // if that city id is not found, the fixed coordinates below are used instead.
                CityModel defaultCity = CityModel.get(defaultCityId);
                if (null != defaultCity) {
                    lat = defaultCity.lat;
                    lng = defaultCity.lng;
                } else {
                    // tehran
                    lat = 35.715298;
                    lng = 51.404343;
                }
                initApi();
            }
        });
    }

    private void initApi() {
        // The request carries both the default city id and the coordinates chosen in init.
        final Call<ApiResponseOffIndex> call = offApi.index(defaultCityId, lat, lng);

        ICallBack<ApiResponseOffIndex> iCallBack = new ICallBack<>(activity, false);
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseOffIndex>() {
            @Override
            public void onResponse(Response<ApiResponseOffIndex> response) {
                ApiResponseOffIndex apiResponse = response.body();

                // A reply with state false shows its message in an alert and then offers the
                // reload pane; a network failure below shows the reload pane without any alert.
                if (apiResponse.state) {
                    initView(apiResponse);
                } else {
                    Idialog.alert(activity, apiResponse.message);

                    showView("reload");
                }
            }
        });

        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                showView("reload");
            }
        });

        call.enqueue(iCallBack);
    }

    private void initView(final ApiResponseOffIndex apiResponse) {
        // No slides means the whole offers screen is switched off: the disabled pane replaces even
        // the swipe layout, and none of the sections are built. A null list and an empty one are
        // treated alike.
        if (null == apiResponse.slides || apiResponse.slides.size() == 0) {
            showView("disable");
            return;
        }

        // Click positions index into the same reply list the adapter was built from, and that
        // off's remoteId is passed on as OFF_ID.
        OffSliderViewPagerAdapter offSliderViewPagerAdapter = new OffSliderViewPagerAdapter(activity, apiResponse.slides);
        offSliderViewPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OffModel off = apiResponse.slides.get(position);

                Intent intOffView = new Intent(activity, OffViewActivity.class);
                intOffView.putExtra("OFF_ID", off.remoteId);
                startActivity(intOffView);
            }
        });
        vpOffSlider.setAdapter(offSliderViewPagerAdapter);
        circleIndicatorOffSlider.setViewPager(vpOffSlider);

        // near offs
        if (null != apiResponse.nears && apiResponse.nears.size() > 0) {
            // Each list section below is shown with its title only when its list is non-null and
            // non-empty; otherwise both are hidden. So a refresh that returns nothing for a
            // section also hides what an earlier load put there.
            OffAdapter offAdapter = new OffAdapter(activity, apiResponse.nears);
            offAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OffModel off = apiResponse.nears.get(position);

                    Intent intOffView = new Intent(activity, OffViewActivity.class);
                    intOffView.putExtra("OFF_ID", off.remoteId);
                    startActivity(intOffView);
                }
            });
            rvNears.setLayoutManager(Utility.getLlm(activity));
            rvNears.setAdapter(offAdapter);
            // setHasFixedSize tells the list that its own size does not change with adapter
            // content.
            rvNears.setHasFixedSize(true);

            rvNears.setVisibility(View.VISIBLE);
            sectionTitleNears.setVisibility(View.VISIBLE);
        } else {
            rvNears.setVisibility(View.GONE);
            sectionTitleNears.setVisibility(View.GONE);
        }

        // populars offs
        if (null != apiResponse.populars && apiResponse.populars.size() > 0) {
            OffAdapter offAdapter = new OffAdapter(activity, apiResponse.populars);
            offAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OffModel off = apiResponse.populars.get(position);

                    Intent intOffView = new Intent(activity, OffViewActivity.class);
                    intOffView.putExtra("OFF_ID", off.remoteId);
                    startActivity(intOffView);
                }
            });
            rvPopulars.setLayoutManager(Utility.getLlm(activity));
            rvPopulars.setAdapter(offAdapter);
            rvPopulars.setHasFixedSize(true);

            rvPopulars.setVisibility(View.VISIBLE);
            sectionTitlePopulars.setVisibility(View.VISIBLE);
        } else {
            rvPopulars.setVisibility(View.GONE);
            sectionTitlePopulars.setVisibility(View.GONE);
        }

        // followed place offs
        if (null != apiResponse.followedPlaceOffs && apiResponse.followedPlaceOffs.size() > 0) {
            OffAdapter offAdapter = new OffAdapter(activity, apiResponse.followedPlaceOffs);
            offAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OffModel off = apiResponse.followedPlaceOffs.get(position);

                    Intent intOffView = new Intent(activity, OffViewActivity.class);
                    intOffView.putExtra("OFF_ID", off.remoteId);
                    startActivity(intOffView);
                }
            });
            rvFollowedPlaceOffs.setLayoutManager(Utility.getLlm(activity));
            rvFollowedPlaceOffs.setAdapter(offAdapter);
            rvFollowedPlaceOffs.setHasFixedSize(true);
            // The more button of this section opens OffsActivity with OFFS_TYPE set to
            // followedPlaceOffs.
            sectionTitleFollowedPlaceOffs.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intOffs = new Intent(activity, OffsActivity.class);
                    intOffs.putExtra("OFFS_TYPE", "followedPlaceOffs");
                    startActivity(intOffs);
                }
            });

            rvFollowedPlaceOffs.setVisibility(View.VISIBLE);
            sectionTitleFollowedPlaceOffs.setVisibility(View.VISIBLE);
        } else {
            rvFollowedPlaceOffs.setVisibility(View.GONE);
            sectionTitleFollowedPlaceOffs.setVisibility(View.GONE);
        }

        // percent_discounts
        rvPercents.setVisibility(View.GONE);
        // The percent-discount section is hidden whatever the reply contains.
        sectionTitlePercents.setVisibility(View.GONE);

        // menu gifts
        rvGifts.setVisibility(View.GONE);
        // The gifts section is likewise always hidden.
        sectionTitleGifts.setVisibility(View.GONE);

        // The ads list is filled by the helper from the reply's ads.
        AdsHelper.initRvAds(activity, rvtAds, apiResponse.ads);

        // offCategories
        if (null != apiResponse.offCategories) {
            // Clearing first makes a refresh rebuild the category blocks instead of appending a
            // second copy.
            lytOffCategories.removeAllViews();

            for (final OffCategoryModel offCategory : apiResponse.offCategories) {
                // Categories without offs add nothing, and each of the rest adds a title and then
                // a list, in reply order. For example, three categories of which one is empty add
                // four views.
                if (null == offCategory.offs || offCategory.offs.size() == 0) {
                    continue;
                }

                SectionTitleView sectionTitleCategory = new SectionTitleView(activity, null);
                sectionTitleCategory.setTitle(offCategory.title);
                // Category titles show no more button.
                sectionTitleCategory.setBtnMoreHide(true);
                lytOffCategories.removeView(sectionTitleCategory);
                lytOffCategories.addView(sectionTitleCategory);

                RecyclerView rvCategoryOffs = new RecyclerView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 20-pixel bottom margin separates each category list from the next title.
                layoutParams.setMargins(0, 0, 0, 20);
                rvCategoryOffs.setLayoutParams(layoutParams);
                // Nested scrolling is turned off so this list does not take part in nested scroll
                // handling with its parent.
                rvCategoryOffs.setNestedScrollingEnabled(false);
                rvCategoryOffs.setLayoutManager(Utility.getLlm(activity));

                OffAdapter offAdapter = new OffAdapter(activity, offCategory.offs);
                rvCategoryOffs.setAdapter(offAdapter);
                rvCategoryOffs.setHasFixedSize(true);
                offAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The handler reads from the category captured for this iteration, so each
                        // list opens offs from its own category.
                        OffModel off = offCategory.offs.get(position);

                        Intent intOffView = new Intent(activity, OffViewActivity.class);
                        intOffView.putExtra("OFF_ID", off.remoteId);
                        startActivity(intOffView);
                    }
                });
                lytOffCategories.removeView(rvCategoryOffs);
                lytOffCategories.addView(rvCategoryOffs);
            }
        }

        // The main panes appear only after every section has been set up.
        showView("main");
    }

    /*
     * Location Permission
     * */
    private void getLocationPermission() {
        // Explains why location is needed before the system prompt appears. The first listener
        // requests fine and coarse location; the second skips the request and loads straight away,
        // relying on init's fallback coordinates.
        Idialog.confirm(
                activity,
                getString(R.string.location_permission),
                getString(R.string.tortavex_for_find_you_needed_location),
                new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                LOCATION_PERMISSION_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }, new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        init();
                        dialog.dismiss();
                    }
                },
                R.layout.idialog_permission
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is not read: init runs after any answer to this request, and its failure
        // branch supplies coordinates when no location can be found.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The states are exclusive: main shows the slider and content, reload shows the reload pane,
     * loading shows only the spinner, and disable hides the whole swipe layout in favour of the
     * disabled pane. Every state but disable keeps the swipe layout visible.
     */
    public void showView(String action) {
        lytSlider.setVisibility(action.equals("main") ? View.VISIBLE : View.GONE);
        lytMain.setVisibility(action.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(action.equals("reload") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(action.equals("loading"));
        swipeRefreshLayout.setVisibility(action.equals("disable") ? View.GONE : View.VISIBLE);
        lytDisable.setVisibility(action.equals("disable") ? View.VISIBLE : View.GONE);
    }

    /**
     * The host activity must be a MainActivity, since the cast throws otherwise.
     */
    @OnClick(R.id.toolbar_nav_menu)
    void toolbarMenu() {
        ((MainActivity) getActivity()).navigationMenuToggle();
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        // Reload repeats the location lookup as well as the request.
        init();
    }
}
