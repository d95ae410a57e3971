/*
 * Builds a discovery home screen from one index request, plus an optional second request for
 * recent magazine posts. onCreateView binds the views and creates two API clients. It starts the
 * first load and makes pull-to-refresh run the same load again. init shows the loading state and
 * enqueues the index call. On success it passes the reply to initView, which fills the shortcut,
 * collection, active user, collection place and brand sections, and then to initMag. A false state
 * or a failed call switches to the reload layout, whose button runs init again. showView and
 * showMagView set the visibility of the page and of the mag section.
 */
package app.tortavex.tech.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.BrandViewActivity;
import app.tortavex.tech.activity.BrandsActivity;
import app.tortavex.tech.activity.BrowserActivity;
import app.tortavex.tech.activity.CollectionViewActivity;
import app.tortavex.tech.activity.CollectionsActivity;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.PlaceSearchActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.adapter.BrandAdapter;
import app.tortavex.tech.adapter.CollectionAdapter;
import app.tortavex.tech.adapter.MagPostAdapter;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.adapter.ShortcutAdapter;
import app.tortavex.tech.adapter.UserAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.MagApi;
import app.tortavex.tech.api.MagApiService;
import app.tortavex.tech.api.MainApi;
import app.tortavex.tech.api.response.ApiResponseMainIndex;
import app.tortavex.tech.helper.AdsHelper;
import app.tortavex.tech.helper.GuideViewHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.BrandModel;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.CollectionModel;
import app.tortavex.tech.model.MagPostModel;
import app.tortavex.tech.model.MealModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.ShortcutModel;
import app.tortavex.tech.view.RtlGridLayoutManager;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fields such as retrofit, activity, defaultCityId and userSession are not declared here, so they
 * come from the base class and must be ready before onCreateView runs.
 */
public class DiscoverFragment extends BaseFragment {

    //region Variable
    private MainApi mainApi;
    /**
     * The magazine API gets its own Retrofit client, magRetrofit, built by MagApiService, instead
     * of the inherited retrofit used for mainApi.
     */
    private MagApi magApi;
    private Retrofit magRetrofit;

    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so no method below may
     * touch them before then.
     */
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_nav_around_me) ImageView btnToolbarNavAroundMe;
    @BindView(R.id.toolbar_nav_menu) ImageView btnToolbarNavMenu;
    @BindView(R.id.lyt_main) ViewGroup lytMain;
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.rv_shortcuts) RecyclerView rvShortcuts;
    @BindView(R.id.rv_collections) RecyclerView rvCollections;
    @BindView(R.id.rv_active_users) RecyclerView rvActiveUsers;
    @BindView(R.id.lyt_collection_places) LinearLayout lytCollectionPlaces;
    @BindView(R.id.rv_brands) RecyclerView rvBrands;
    @BindView(R.id.rv_mag) RecyclerView rvMag;
    @BindView(R.id.section_title_collections) SectionTitleView sectionTitleCollections;
    @BindView(R.id.section_title_active_users) SectionTitleView sectionTitleActiveUsers;
    @BindView(R.id.section_title_brands) SectionTitleView sectionTitleBrands;
    @BindView(R.id.section_title_mag) SectionTitleView sectionTitleMag;
    @BindView(R.id.lyt_mag_loading) View lytMagLoading;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding has to come before the toolbar fading setup and before init, because both read
        // bound fields.
        ButterKnife.bind(this, view);
        ToolbarHelper.setToolbarFading(appBarLayout, toolbar);

        this.mainApi = retrofit.create(MainApi.class);
        this.magRetrofit = MagApiService.build(activity);
        this.magApi = magRetrofit.create(MagApi.class);

        // The first load starts right away, and the refresh listener repeats the same flow, so
        // every load clears and rebuilds the sections.
        init();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);
        // showGuideView casts activity to MainActivity, so this fragment only works when hosted by
        // that activity.
        showGuideView();

        return view;
    }

    // Init
    private void init() {
        // "loading" hides both the main and reload layouts and turns on the swipe refresh spinner
        // until another state replaces it.
        showView("loading");
        // The index request is scoped to the inherited defaultCityId, so its sections follow the
        // selected city.
        Call<ApiResponseMainIndex> call = mainApi.index(defaultCityId);
        ICallBack<ApiResponseMainIndex> iCallBack = new ICallBack<>(activity, false);
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseMainIndex>() {
            @Override
            public void onResponse(Response<ApiResponseMainIndex> response) {
                // A reply that comes after the user has left the screen is dropped.
                if (!isAdded()) return;
                ApiResponseMainIndex apiResponse = response.body();
                // When the server reports a false state, its message is shown in a dialog and the
                // reload layout replaces the main one, which hides any earlier content.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    showView("reload");
                    return;
                }
                // initView ends by switching to "main", and initMag then runs its own request, so
                // the page shows before the mag posts arrive.
                initView(apiResponse);
                initMag(apiResponse.magShowState);
            }
        });
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                // Fragment.getString needs an attached context, so this check also keeps the error
                // toast from throwing after the user leaves.
                if (!isAdded()) return;
                Itoast.show(activity, getString(R.string.error_server));
                showView("reload");
            }
        });
        call.enqueue(iCallBack);
    }
    private void initView(ApiResponseMainIndex apiResponse) {

        // Shortcuts
        List<ShortcutModel> shortcutItems = new ArrayList<>();
        List<CategoryModel> categories = CategoryModel.getList();
        if (categories != null && categories.size() > 0) {
            for (CategoryModel category : categories) {
                // The "category" or "meal" tag stored here is what the click handler reads to
                // choose which extra to send.
                shortcutItems.add(new ShortcutModel(category.remotedId, category.title, category.image, "category"));
            }
        }
        List<MealModel> meals = MealModel.getList();
        if (meals != null && meals.size() > 0) {
            for (MealModel meal : meals) {
                shortcutItems.add(new ShortcutModel(meal.remotedId, meal.title, meal.image, "meal"));
            }
        }
        ShortcutAdapter shortcutAdapter = new ShortcutAdapter(shortcutItems);
        rvShortcuts.setLayoutManager(Utility.getLlm(activity));
        rvShortcuts.setAdapter(shortcutAdapter);
        rvShortcuts.setHasFixedSize(true);
        shortcutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // shortcutItems is the same list the adapter was built from, so the clicked
                // position indexes it directly.
                ShortcutModel shortcut = shortcutItems.get(position);
                Intent intent = new Intent(activity, PlaceSearchActivity.class);
                // Any type other than "meal" is sent as CATEGORY_ID.
                if (shortcut.type.equals("meal")) {
                    // Meal
                    intent.putExtra("MEAL_ID", shortcut.id);
                } else {
                    // Category
                    intent.putExtra("CATEGORY_ID", shortcut.id);
                }
                startActivity(intent);
            }
        });

        // Collections
        if (apiResponse.collections != null && apiResponse.collections.size() > 0) {
            CollectionAdapter collectionAdapter = new CollectionAdapter(apiResponse.collections);
            // Two spans with horizontal orientation give two rows that scroll sideways.
            RtlGridLayoutManager rtlGridLayoutManager = new RtlGridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
            rvCollections.setLayoutManager(rtlGridLayoutManager);
            rvCollections.setAdapter(collectionAdapter);
            rvCollections.setHasFixedSize(true);
            collectionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes apiResponse.collections, which is the list the adapter
                    // received.
                    CollectionModel collection = apiResponse.collections.get(position);
                    Intent intent = new Intent(activity, CollectionViewActivity.class);
                    intent.putExtra("COLLECTION_ID", collection.remoteId);
                    startActivity(intent);
                }
            });
            sectionTitleCollections.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, CollectionsActivity.class));
                }
            });
            rvCollections.setVisibility(View.VISIBLE);
            sectionTitleCollections.setVisibility(View.VISIBLE);
        } else {
            rvCollections.setVisibility(View.GONE);
            sectionTitleCollections.setVisibility(View.GONE);
        }

        // Active users
        if (apiResponse.activeUsers != null && apiResponse.activeUsers.size() > 0 ) {
            // 0L is passed to the adapter when no session is logged in; otherwise the logged-in
            // user's id is passed.
            long userId = (userSession.checkLogin()) ? userSession.getId() : 0L;
            UserAdapter adapter = new UserAdapter(activity, apiResponse.activeUsers, userId);
            rvActiveUsers.setLayoutManager(Utility.getLlm(activity));
            rvActiveUsers.setAdapter(adapter);
            rvActiveUsers.setHasFixedSize(true);

            // Set title
            String title = getString(R.string.section_active_users);
            // The city name is only appended for a nonzero defaultCityId. For example, the section
            // string followed by a space and the city's title.
            if (defaultCityId != 0) {
                CityModel cityModel = CityModel.get(defaultCityId);
                title += " " + cityModel.title;
            }

            sectionTitleActiveUsers.setTitle(title);
            sectionTitleActiveUsers.setVisibility(View.VISIBLE);
            rvActiveUsers.setVisibility(View.VISIBLE);
        } else {
            sectionTitleActiveUsers.setVisibility(View.GONE);
            rvActiveUsers.setVisibility(View.GONE);
        }

        // Collection Places
        // Clear previous sections first, also when the new reply has none, because pull to refresh
        // and reload run this method again and would otherwise stack or keep old titles and lists.
        lytCollectionPlaces.removeAllViews();
        if (apiResponse.collectionPlaces != null) {
            // i counts only the sections actually added, because the continue below skips i++. For
            // a reply of [empty, A, B], the first ad follows A and the second follows B.
            int i = 1;
            for (final CollectionModel collectionPlaces : apiResponse.collectionPlaces) {
                // Collections with no places are skipped entirely, so they get neither a title nor
                // an ad slot.
                if (collectionPlaces.places == null || collectionPlaces.places.size() == 0) continue;

                // Add section title view
                SectionTitleView sectionTitle = new SectionTitleView(activity, null);
                sectionTitle.setTitle(collectionPlaces.title);
                int placesCount = collectionPlaces.places.size();
                // The More button appears only when a collection has at least 15 places. With 14
                // places it is hidden; with 15 places it opens that collection.
                if (placesCount < 15) {
                    sectionTitle.setBtnMoreHide(true);
                } else {
                    sectionTitle.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CollectionViewActivity.class);
                            intent.putExtra("COLLECTION_ID", collectionPlaces.remoteId);
                            startActivity(intent);
                        }
                    });
                }
                lytCollectionPlaces.removeView(sectionTitle);
                lytCollectionPlaces.addView(sectionTitle);

                // Add places
                RecyclerView placesList = new RecyclerView(activity);
                // setMargins takes pixels, so the 20 px bottom gap between place lists varies in
                // size with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 20);
                placesList.setLayoutParams(layoutParams);
                // With nested scrolling off, each inner list lays out fully and scrolling is left
                // to the outer scroll container.
                placesList.setNestedScrollingEnabled(false);
                placesList.setLayoutManager(Utility.getLlm(activity));
                PlaceAdapter placeAdapter = new PlaceAdapter(activity, collectionPlaces.places);
                placesList.setAdapter(placeAdapter);
                placesList.setHasFixedSize(true);
                placeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // collectionPlaces is the final loop variable, so each listener keeps its
                        // own collection and the position maps into that collection's places.
                        PlaceModel placeModel = collectionPlaces.places.get(position);
                        Intent intent = new Intent(activity, PlaceViewActivity.class);
                        intent.putExtra("PLACE_ID", placeModel.remoteId);
                        startActivity(intent);
                    }
                });
                lytCollectionPlaces.removeView(placesList);
                lytCollectionPlaces.addView(placesList);

                // Show advertising
                if (i == 1 && apiResponse.adsPosition1 != null) {
                    RecyclerView rvAds = AdsHelper.getRvAds(activity, apiResponse.adsPosition1);
                    lytCollectionPlaces.removeView(rvAds);
                    lytCollectionPlaces.addView(rvAds);
                }
                if (i == 2 && apiResponse.adsPosition2 != null) {
                    RecyclerView rvAds = AdsHelper.getRvAds(activity, apiResponse.adsPosition2);
                    lytCollectionPlaces.removeView(rvAds);
                    lytCollectionPlaces.addView(rvAds);
                }

                i++;
            }
        }

        // Brands
        if (apiResponse.brandsShowState && apiResponse.brands != null && apiResponse.brands.size() > 0) {
            BrandAdapter brandAdapter = new BrandAdapter(apiResponse.brands);
            rvBrands.setLayoutManager(Utility.getLlm(activity));
            rvBrands.setAdapter(brandAdapter);
            rvBrands.setHasFixedSize(true);
            brandAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BrandModel brand = apiResponse.brands.get(position);
                    Intent intent = new Intent(activity, BrandViewActivity.class);
                    // The whole brand is passed to the next screen as a JSON string under
                    // BRAND_OBJ, not as an id.
                    intent.putExtra("BRAND_OBJ", Utility.toJson(brand));
                    startActivity(intent);
                }
            });
            sectionTitleBrands.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, BrandsActivity.class));
                }
            });
            rvBrands.setVisibility(View.VISIBLE);
            sectionTitleBrands.setVisibility(View.VISIBLE);
        } else {
            rvBrands.setVisibility(View.GONE);
            sectionTitleBrands.setVisibility(View.GONE);
        }

        // Switching to "main" only after every section is built also turns off the refresh spinner
        // started in init.
        showView("main");
    }
    private void initMag(boolean showState) {
        // When the reply's magShowState is false, no request is made and the mag title and list
        // stay hidden.
        if (!showState) {
            rvMag.setVisibility(View.GONE);
            sectionTitleMag.setVisibility(View.GONE);
            return;
        }

        rvMag.setVisibility(View.VISIBLE);
        sectionTitleMag.setVisibility(View.VISIBLE);

        // While loading, the title and loading layout are shown and the list is hidden until the
        // posts arrive.
        showMagView("loading");

        // The adapter and the click handler share this one list, so it is cleared and refilled in
        // place rather than replaced.
        List<MagPostModel> magPosts = new ArrayList<>();
        Call<List<MagPostModel>> call = magApi.lastPosts();
        ICallBack<List<MagPostModel>> iCallBack = new ICallBack<>(activity, false);
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<List<MagPostModel>>() {
            @Override
            public void onResponse(Response<List<MagPostModel>> response) {
                // A null or empty body hides the whole mag section, title included, instead of
                // showing an empty list.
                if (response.body() == null || response.body().size() == 0) {
                    showMagView("hide");
                    return;
                }
                magPosts.clear();
                magPosts.addAll(response.body());
                MagPostAdapter adapter = new MagPostAdapter(magPosts);
                rvMag.setLayoutManager(Utility.getLlm(activity));
                rvMag.setAdapter(adapter);
                rvMag.setHasFixedSize(true);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MagPostModel post = magPosts.get(position);
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("TITLE", post.title);
                        intent.putExtra("URL", post.url);
                        startActivity(intent);
                    }
                });
                sectionTitleMag.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The More button opens the address with ACTION_VIEW, so it leaves the app
                        // instead of using BrowserActivity as item taps do.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example"));
                        startActivity(intent);
                    }
                });

                showMagView("main");
            }
        });
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // A failed mag request hides the section without any toast, unlike a failed index
                // request, which shows the reload layout.
                showMagView("hide");
            }
        });
        call.enqueue(iCallBack);
    }
    public void showGuideView() {
        GuideViewHelper guideView = new GuideViewHelper(activity);
        // The bottom navigation target passes "rectangle" as a fourth argument; the two toolbar
        // targets use the three-argument form. Targets are added in the order they are to be
        // shown.
        guideView.addGuideView(((MainActivity) activity).bottomNavigation,
                getString(R.string.gv_btn_toolbar_nav_bottom_title),
                getString(R.string.gv_btn_toolbar_nav_bottom_description),
                "rectangle");
        guideView.addGuideView(btnToolbarNavMenu,
                getString(R.string.gv_btn_toolbar_nav_menu_title),
                getString(R.string.gv_btn_toolbar_nav_menu_description));
        guideView.addGuideView(btnToolbarNavAroundMe,
                getString(R.string.gv_btn_toolbar_nav_around_me_title),
                getString(R.string.gv_btn_toolbar_nav_around_me_description));
        // The string key given to display identifies this guide to GuideViewHelper.
        guideView.display("discoverFragmentGuide");
    }

    // Show view
    private void showView(String status) {
        // "main" shows only the main layout, "reload" shows only the reload layout, and "loading"
        // hides both and turns on the spinner. Any other string hides both and stops the spinner.
        lytMain.setVisibility((status.equals("main")) ? View.VISIBLE : View.GONE);
        lytReload.setVisibility((status.equals("reload")) ? View.VISIBLE : View.GONE);
        // Refresh
        swipeRefreshLayout.setRefreshing(status.equals("loading"));
    }
    /**
     * A status that matches none of the three cases leaves all mag views as they were.
     */
    private void showMagView(String status) {
        switch (status) {
            case "main":
                sectionTitleMag.setVisibility(View.VISIBLE);
                lytMagLoading.setVisibility(View.GONE);
                rvMag.setVisibility(View.VISIBLE);
                break;
            case "loading":
                sectionTitleMag.setVisibility(View.VISIBLE);
                lytMagLoading.setVisibility(View.VISIBLE);
                rvMag.setVisibility(View.GONE);
                break;
            case "hide":
                sectionTitleMag.setVisibility(View.GONE);
                lytMagLoading.setVisibility(View.GONE);
                rvMag.setVisibility(View.GONE);
                break;
        }
    }

    //region Button Click
    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        // The reload button runs the same full load as pull-to-refresh.
        init();
    }
    /**
     * Like showGuideView, this casts the host to MainActivity to toggle its navigation menu.
     */
    @OnClick(R.id.toolbar_nav_menu)
    void toolbarMenu() {
        ((MainActivity) getActivity()).navigationMenuToggle();
    }
    @OnClick(R.id.toolbar_nav_around_me)
    void toolbarNavAroundMeClick() {
        Intent intent = new Intent(activity, PlaceSearchActivity.class);
        // The around-me button and the search button open the same activity and differ only in
        // which boolean extra they set to true.
        intent.putExtra("SEARCH_AROUND_ME", true);
        startActivity(intent);
    }
    @OnClick(R.id.toolbar_search)
    void toolbarSearchClick() {
        Intent intent = new Intent(activity, PlaceSearchActivity.class);
        intent.putExtra("SEARCH_TEXT", true);
        startActivity(intent);
    }
    //endregion

}
