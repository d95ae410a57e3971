/*
 * Shows one place's detail screen, loaded by the id passed in the PLACE_ID intent extra. onCreate
 * reads the id and builds the API clients, then init() shows the loading layout and fetches the
 * place asynchronously. On success, initView() fills every section from the shared place and
 * nearPlaces fields and hides the sections that have no data. Click handlers open other screens,
 * usually passing the place as JSON, and guard against place still being null when they run before
 * loading finishes. Results from the comment screens come back through onActivityResult, which
 * edits place.comments and the commentAdapter built over it in initView.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.adapter.FacilityAdapter;
import app.tortavex.tech.adapter.ItemAdapter;
import app.tortavex.tech.adapter.MediaShowViewPagerAdapter;
import app.tortavex.tech.adapter.MenuImagesAdapter;
import app.tortavex.tech.adapter.OffAdapter;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.adapter.PostAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.LikeApi;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponsePlaceView;
import app.tortavex.tech.api.response.QuestionsActivity;
import app.tortavex.tech.fragment.ShowMapFragment;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.CuisineModel;
import app.tortavex.tech.model.FoodModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.MediaModel;
import app.tortavex.tech.model.MenuImageModel;
import app.tortavex.tech.model.OffModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.PriceClassView;
import app.tortavex.tech.view.RtlGridLayoutManager;
import app.tortavex.tech.view.TextToggleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that owns the place detail layout; views are bound by ButterKnife, and the
 * place-dependent state stays null until the first successful load.
 */
public class PlaceViewActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_nav_bottom)
    ViewGroup lytNavBottom;
    @BindView(R.id.btn_nav_bottom_like)
    LikeButtonView btnNavBottomLike;
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.btn_place_menu)
    Button btnPlaceMenu;
    @BindView(R.id.txt_place_title)
    TextView txtPlaceTitle;
    @BindView(R.id.vp_media_slider)
    ViewPager vpMediaSlider;
    @BindView(R.id.circle_indicator_media_slider)
    CircleIndicator circleIndicatorMediaSlider;
    @BindView(R.id.txt_place_rate)
    TextView txtPlaceRate;
    @BindView(R.id.txt_place_rates_count)
    TextView txtPlaceRatesCount;
    @BindView(R.id.btn_place_follow)
    FollowButtonView btnPlaceFollow;
    @BindView(R.id.txt_place_description)
    TextToggleView txtPlaceDescription;
    @BindView(R.id.lyt_place_closed)
    ViewGroup lytPlaceClosed;
    @BindView(R.id.lyt_work_time_state)
    ViewGroup lytWorkTimeState;
    @BindView(R.id.img_place_work_time_state)
    ImageView imgPlaceWorkTimeState;
    @BindView(R.id.txt_place_work_time_state)
    TextView txtPlaceWorkTimeState;
    @BindView(R.id.img_place_city_alarm_message)
    ImageView imgPlaceCityAlarmMessage;
    @BindView(R.id.lyt_place_distance)
    ViewGroup lytPlaceDistance;
    @BindView(R.id.txt_place_distance)
    TextView txtPlaceDistance;
    @BindView(R.id.txt_place_address)
    TextView txtPlaceAddress;
    @BindView(R.id.txt_place_phone)
    TextView txtPlacePhone;
    @BindView(R.id.lyt_place_phone)
    ViewGroup lytPlacePhone;
    @BindView(R.id.lyt_place_work_time)
    ViewGroup lytPlaceWorkTime;
    @BindView(R.id.txt_place_work_time)
    TextView txtPlaceWorkTime;
    @BindView(R.id.rv_place_category)
    RecyclerView rvPlaceCategory;
    @BindView(R.id.rv_place_cuisine)
    RecyclerView rvPlaceCuisine;
    @BindView(R.id.rv_place_foods)
    RecyclerView rvPlaceFoods;
    @BindView(R.id.rv_place_facilities)
    RecyclerView rvPlaceFacilities;
    @BindView(R.id.txt_btn_instagram)
    TextView txtBtnInstagram;
    @BindView(R.id.btn_instagram)
    ViewGroup btnInstagram;
    @BindView(R.id.img_btn_instagram)
    ImageView imgBtnInstagram;
    @BindView(R.id.txt_btn_website)
    TextView txtBtnWebsite;
    @BindView(R.id.btn_website)
    ViewGroup btnWebsite;
    @BindView(R.id.img_btn_website)
    ImageView imgBtnWebsite;
    @BindView(R.id.txt_btn_telegram)
    TextView txtBtnTelegram;
    @BindView(R.id.btn_telegram)
    ViewGroup btnTelegram;
    @BindView(R.id.img_btn_telegram)
    ImageView imgBtnTelegram;
    @BindView(R.id.pb_q1)
    RoundCornerProgressBar pbQ1;
    @BindView(R.id.pb_q2)
    RoundCornerProgressBar pbQ2;
    @BindView(R.id.pb_q3)
    RoundCornerProgressBar pbQ3;
    @BindView(R.id.pb_q4)
    RoundCornerProgressBar pbQ4;
    @BindView(R.id.rv_place_comments)
    RecyclerView rvPlaceComments;
    @BindView(R.id.btn_show_all_Comments)
    Button btnShowAllComments;
    @BindView(R.id.rv_place_offs)
    RecyclerView rvPlaceOffs;
    @BindView(R.id.rv_place_posts)
    RecyclerView rvPlacePosts;
    @BindView(R.id.rv_near_places)
    RecyclerView rvNearPlaces;
    @BindView(R.id.txt_place_section_category)
    TextView txtPlaceSectionCategory;
    @BindView(R.id.txt_place_section_cuisine)
    TextView txtPlaceSectionCuisine;
    @BindView(R.id.txt_place_section_foods)
    TextView txtPlaceSectionFoods;
    @BindView(R.id.txt_place_section_facilities)
    TextView txtPlaceSectionFacilities;
    @BindView(R.id.txt_place_section_rates)
    TextView txtPlaceSectionRates;
    @BindView(R.id.lyt_place_rates)
    ViewGroup lytPlaceRates;
    @BindView(R.id.txt_place_section_comments)
    TextView txtPlaceSectionComments;
    @BindView(R.id.lyt_place_comments_empty)
    ViewGroup lytPlaceCommentsEmpty;
    @BindView(R.id.txt_place_section_offs)
    TextView txtPlaceSectionOffs;
    @BindView(R.id.txt_place_section_posts)
    TextView txtPlaceSectionPosts;
    @BindView(R.id.txt_place_section_near)
    TextView txtPlaceSectionNear;
    @BindView(R.id.btn_toolbar_more)
    ImageView btnToolbarMore;
    @BindView(R.id.lyt_map_wrapper)
    ViewGroup lytMapWrapper;
    @BindView(R.id.fragment_map)
    FrameLayout fragmentMap;
    @BindView(R.id.place_price_class)
    PriceClassView placePriceClass;
    @BindView(R.id.lyt_place_special)
    ViewGroup lytPlaceSpecial;
    @BindView(R.id.txt_place_section_menu)
    TextView txtPlaceSectionMenu;
    @BindView(R.id.lyt_place_menu)
    ViewGroup lytPlaceMenu;
    @BindView(R.id.rv_place_menu_images)
    RecyclerView rvPlaceMenuImages;
    /**
     * Map fragment created in initView and placed into the fragment_map container; if building it
     * throws, the whole map wrapper is hidden instead.
     */
    private ShowMapFragment mapFragment;
    /**
     * Request codes keep the four startActivityForResult callers apart; onActivityResult compares
     * against them, so each must stay distinct.
     */
    private static final int ADD_RATE_REQUEST_CODE = 1001;
    private static final int ADD_COMMENT_REQUEST_CODE = 1002;
    private static final int COMMENTS_REQUEST_CODE = 1003;
    private static final int VIEW_COMMENT_REQUEST_CODE = 1004;
    /**
     * Id of the place to load, copied from the PLACE_ID extra; init() sends it to PlaceApi.view on
     * every load and reload.
     */
    private long placeId;
    private PlaceApi placeApi;
    /**
     * Loaded place, null until a successful response; most handlers return early while it is null.
     */
    private PlaceModel place;
    /**
     * Nearby places returned with the same response; the near-places list reads items from here by
     * the tapped position.
     */
    private List<PlaceModel> nearPlaces;
    private FollowApiHelper followApiHelper;
    private LikeApi likeApi;
    private LikeApiHelper likeApiHelper;
    /**
     * Adapter built over place.comments in initView; onActivityResult changes the preview through
     * it and then checks place.comments sizes to decide which layouts to show.
     */
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the toolbar helper runs, because that helper uses the bound
        // appBarLayout, toolbar and title fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_view);
        ButterKnife.bind(this);
        ToolbarHelper.setToolbarTitleFading(appBarLayout, toolbar, txtToolbarTitle);
        // A missing extra is turned into an exception so that it and any failure while reading the
        // extras share one path: a retry toast and an early return, leaving the API clients unset
        // and init() never called.
        try {
            Intent i = getIntent();
            if (!i.hasExtra("PLACE_ID")) {
                throw new Exception();
            }
            placeId = i.getExtras().getLong("PLACE_ID");
        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            return;
        }
        // The API clients and helpers are created only once a valid id has been read, just before
        // the first load.
        placeApi = retrofit.create(PlaceApi.class);
        followApiHelper = new FollowApiHelper(activity);
        likeApi = retrofit.create(LikeApi.class);
        likeApiHelper = new LikeApiHelper(activity);
        init();
    }

    /**
     * Starts a load: switches to the loading layout, then enqueues the view request; this is also
     * what the reload button calls.
     */
    private void init() {
        showView("loading");
        Call viewCall = placeApi.view(placeId);
        ICallBack placeCallback = new ICallBack<ApiResponsePlaceView>(activity, false);
        placeCallback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponsePlaceView>() {
            @Override
            public void onResponse(Response<ApiResponsePlaceView> response) {
                ApiResponsePlaceView apiResponsePlaceView = response.body();
                // The server's state flag decides the outcome; true stores the place and nearby
                // list and renders them, false shows the server message and offers reload.
                if (apiResponsePlaceView.state) {
                    place = apiResponsePlaceView.place;
                    nearPlaces = apiResponsePlaceView.nearPlaces;
                    initView();
                } else {
                    Idialog.alert(activity, apiResponsePlaceView.message);
                    showView("reload");
                }
            }
        });
        // Network or transport failures show the error text as a toast and switch to the reload
        // layout so the user can call init() again.
        placeCallback.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                Itoast.show(activity, error);
                showView("reload");
            }
        });
        // The request runs asynchronously, so the loading layout stays up until one of the two
        // listeners above switches the view.
        viewCall.enqueue(placeCallback);
    }

    /**
     * Renders the loaded place section by section; each optional list with null or empty data has
     * its heading and list hidden, and the main layout is shown only at the end.
     */
    private void initView() {
        // A success response can still carry no place; this falls back to the reload layout
        // instead of rendering.
        if (place == null) {
            showView("reload");
            return;
        }
        if (place.getLikeState()) {
            btnNavBottomLike.setLikeState("like");
        }
        // The slider shows at most ten media items; for example, 14 items give a sublist of
        // positions 0 to 9, and fewer than 11 are used as they are.
        List<MediaModel> slideModels = new ArrayList<>();
        if (place.media != null) {
            if (place.media.size() > 10) {
                slideModels = place.media.subList(0, 10);
            } else {
                slideModels = place.media;
            }
        }
        final MediaShowViewPagerAdapter slideAdapter = new MediaShowViewPagerAdapter(activity, slideModels, true);
        // A tapped slide opens the media screen with the whole place as JSON and the tapped index,
        // so the index must match place.media order.
        slideAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(activity, PlaceMediaActivity.class);
                i.putExtra("PLACE_OBJ", Utility.toJson(place));
                i.putExtra("SELECTED_ITEM_POSITION", position);
                startActivity(i);
            }
        });
        vpMediaSlider.setAdapter(slideAdapter);
        circleIndicatorMediaSlider.setViewPager(vpMediaSlider);

        txtPlaceTitle.setText(place.title);
        txtToolbarTitle.setText(place.title);
        // The special badge is shown only for a special place that is not closed.
        lytPlaceSpecial.setVisibility((place.special && !place.closed) ? View.VISIBLE : View.GONE);
        placePriceClass.setValue(place.q5Value);
        txtPlaceRate.setText(Utility.rateValue(place.rate));
        // The rate circle gets a fresh circle background and is then tinted with the colour
        // ColorHelper picks for this rate value.
        txtPlaceRate.setBackground(getResources().getDrawable(R.drawable.bg_circle));
        txtPlaceRate.getBackground().setColorFilter(ColorHelper.getPlaceRateColor(activity, place.rate), PorterDuff.Mode.SRC_ATOP);
        // The ratings count is filled only when the rate is positive; otherwise the text stays as
        // laid out.
        if (place.rate > 0) {
            txtPlaceRatesCount.setText(String.format(getString(R.string.rates_count), place.ratesCount));
        }
        if (place.getFollowState()) {
            btnPlaceFollow.setFollowState("follow");
        }
        // A closed place shows only the closed banner; the open or closed state row and the city
        // alarm icon are hidden.
        if (place.closed) {
            lytPlaceClosed.setVisibility(View.VISIBLE);
            lytWorkTimeState.setVisibility(View.GONE);
            imgPlaceCityAlarmMessage.setVisibility(View.GONE);
        } else {
            lytPlaceClosed.setVisibility(View.GONE);
            // The open or closed state row stays visible only for work time types 1 and 2; for
            // other types it is hidden, though its text and colour are still set below.
            if (!(place.workTimeType == 1 || place.workTimeType == 2)) {
                lytWorkTimeState.setVisibility(View.GONE);
            }
            // Open state is green, and the alarm icon stays only when the city's alarm message is
            // non-blank; closed state is red with the alarm icon always hidden.
            if (place.workTimeState) {
                txtPlaceWorkTimeState.setText(getString(R.string.place_open));
                txtPlaceWorkTimeState.setTextColor(getResources().getColor(R.color.colorGreenHover));
                imgPlaceWorkTimeState.setColorFilter(getResources().getColor(R.color.colorGreenHover));
                if (place.city.alarmMessage.trim().length() == 0) {
                    imgPlaceCityAlarmMessage.setVisibility(View.GONE);
                }
            } else {
                txtPlaceWorkTimeState.setText(getString(R.string.place_close));
                txtPlaceWorkTimeState.setTextColor(getResources().getColor(R.color.colorRed));
                imgPlaceWorkTimeState.setColorFilter(getResources().getColor(R.color.colorRed));
                imgPlaceCityAlarmMessage.setVisibility(View.GONE);
            }
        }
        // The order and menu buttons appear only for a non-empty URL; their click handlers repeat
        // the same check.
        btnPlaceOrder.setVisibility((place.orderUrl != null && place.orderUrl.length() > 0) ? View.VISIBLE : View.GONE);
        btnPlaceMenu.setVisibility((place.menuUrl != null && place.menuUrl.length() > 0) ? View.VISIBLE : View.GONE);
        txtPlaceDescription.setText(place.description);
        // Blank descriptions, including whitespace-only ones, hide the description view.
        txtPlaceDescription.setVisibility((place.description.trim().length() > 0) ? View.VISIBLE : View.GONE);
        // Menu images are mapped one-to-one into MenuImageModel entries with addImage false, so
        // list positions match place.menuImages positions.
        if (place.menuImages != null && place.menuImages.size() > 0) {
            final List<MenuImageModel> menuImages = new ArrayList<>();
            if (place.menuImages.size() > 0) {
                for (MediaModel item : place.menuImages) {
                    menuImages.add(new MenuImageModel(item.remoteId, item.thumbnail, false));
                }
            }
            final MenuImagesAdapter menuImagesAdapter = new MenuImagesAdapter(menuImages);
            menuImagesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Entries flagged addImage open the image upload screen in menu-image mode;
                    // any other entry opens the media viewer with the full menu image list at the
                    // tapped index.
                    if (menuImages.get(position).addImage) {
                        if (place == null) {
                            return;
                        }
                        Intent i = new Intent(activity, PlaceSendImageActivity.class);
                        i.putExtra("PLACE_OBJ", Utility.toJson(place));
                        i.putExtra("MENU_IMAGE", true);
                        i.putExtra("PAGE_TITLE", getString(R.string.add_menu_image));
                        i.putExtra("ADD_IMAGE", true);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(activity, MediaShowActivity.class);
                        intent.putExtra("ITEMS_OBJ", Utility.toJson(place.menuImages));
                        intent.putExtra("SELECTED_ITEM_POSITION", position);
                        startActivity(intent);
                    }
                }
            });
            rvPlaceMenuImages.setLayoutManager(Utility.getLlm(activity));
            rvPlaceMenuImages.setAdapter(menuImagesAdapter);
            rvPlaceMenuImages.setHasFixedSize(true);
        } else {
            lytPlaceMenu.setVisibility(View.GONE);
            rvPlaceMenuImages.setVisibility(View.GONE);
        }
        // Building or committing the map fragment is wrapped so that any exception hides the map
        // area instead of stopping the rest of the rendering.
        try {
            mapFragment = new ShowMapFragment(place.lat, place.lng, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_map, mapFragment).commit();
        } catch (Exception e) {
            lytMapWrapper.setVisibility(View.GONE);
        }
        txtPlaceAddress.setText(getString(R.string.place_address) + ": " + place.address);
        // The distance row starts hidden and is shown only if the location helper delivers a
        // location to the listener below.
        lytPlaceDistance.setVisibility(View.GONE);
        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
            @Override
            public void onFind(Location location) {
                // Distance is computed from the device location to the place coordinates and
                // prefixed with the approximate-distance label before the row is made visible.
                String placeDistance = Utility.distance(location.getLatitude(), location.getLongitude(), place.lat, place.lng);
                placeDistance = getString(R.string.distance_from_you_approx) + " " + placeDistance;
                txtPlaceDistance.setText(placeDistance);
                lytPlaceDistance.setVisibility(View.VISIBLE);
            }
        });
        // An empty phone hides the whole phone row; otherwise the label and number are shown.
        if (!place.phone.isEmpty()) {
            txtPlacePhone.setText(getString(R.string.place_phone) + ": " + place.phone);
        } else {
            lytPlacePhone.setVisibility(View.GONE);
        }
        // Today's work time row appears only when workTimeDetails is non-empty, formatted by
        // Utility.workTimeValue.
        if (place.workTimeDetails != null && !place.workTimeDetails.isEmpty()) {
            txtPlaceWorkTime.setText(getString(R.string.place_today_work_time) + ": " + Utility.workTimeValue(place.workTimeDetails));
        } else {
            lytPlaceWorkTime.setVisibility(View.GONE);
        }
        // Categories become generic id and title items for the inline item layout; tapping one
        // opens place search filtered by that category id.
        if (place.categories != null && place.categories.size() > 0) {
            final List<ItemModel> placeItems = new ArrayList<>();
            for (CategoryModel item : place.categories) {
                placeItems.add(new ItemModel(item.remotedId, item.title));
            }
            final ItemAdapter itemAdapter = new ItemAdapter(placeItems, R.layout.adapter_item_inline);
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemModel item = placeItems.get(position);
                    Intent i = new Intent(activity, PlaceSearchActivity.class);
                    i.putExtra("CATEGORY_ID", item.id);
                    startActivity(i);
                }
            });
            rvPlaceCategory.setLayoutManager(Utility.getLlm(activity));
            rvPlaceCategory.setAdapter(itemAdapter);
            rvPlaceCategory.setHasFixedSize(true);
        } else {
            txtPlaceSectionCategory.setVisibility(View.GONE);
            rvPlaceCategory.setVisibility(View.GONE);
        }
        // Cuisines use the same pattern as categories, opening search with a CUISINE_ID filter.
        if (place.cuisines != null && place.cuisines.size() > 0) {
            final List<ItemModel> placeItems = new ArrayList<>();
            for (CuisineModel item : place.cuisines) {
                placeItems.add(new ItemModel(item.remotedId, item.title));
            }
            final ItemAdapter itemAdapter = new ItemAdapter(placeItems, R.layout.adapter_item_inline);
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemModel item = placeItems.get(position);
                    Intent i = new Intent(activity, PlaceSearchActivity.class);
                    i.putExtra("CUISINE_ID", item.id);
                    startActivity(i);
                }
            });
            rvPlaceCuisine.setLayoutManager(Utility.getLlm(activity));
            rvPlaceCuisine.setAdapter(itemAdapter);
            rvPlaceCuisine.setHasFixedSize(true);
        } else {
            txtPlaceSectionCuisine.setVisibility(View.GONE);
            rvPlaceCuisine.setVisibility(View.GONE);
        }
        // Foods use the same pattern again, opening search with a FOOD_ID filter.
        if (place.foods != null && place.foods.size() > 0) {
            final List<ItemModel> placeItems = new ArrayList<>();
            for (FoodModel item : place.foods) {
                placeItems.add(new ItemModel(item.remotedId, item.title));
            }
            final ItemAdapter itemAdapter = new ItemAdapter(placeItems, R.layout.adapter_item_inline);
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemModel item = placeItems.get(position);
                    Intent i = new Intent(activity, PlaceSearchActivity.class);
                    i.putExtra("FOOD_ID", item.id);
                    startActivity(i);
                }
            });
            rvPlaceFoods.setLayoutManager(Utility.getLlm(activity));
            rvPlaceFoods.setAdapter(itemAdapter);
            rvPlaceFoods.setHasFixedSize(true);
        } else {
            txtPlaceSectionFoods.setVisibility(View.GONE);
            rvPlaceFoods.setVisibility(View.GONE);
        }
        // Facilities are shown in a grid whose column count comes from Utility.getColumns; the
        // grid has no click handling here.
        if (place.facilities != null && place.facilities.size() > 0) {
            final FacilityAdapter facilityAdapter = new FacilityAdapter(place.facilities);
            final RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
            rvPlaceFacilities.setLayoutManager(gridLayoutManager);
            rvPlaceFacilities.setAdapter(facilityAdapter);
            rvPlaceFacilities.setHasFixedSize(true);
        } else {
            txtPlaceSectionFacilities.setVisibility(View.GONE);
            rvPlaceFacilities.setVisibility(View.GONE);
        }
        // Empty social links restyle their buttons with the disabled background and silver text
        // and icon; the matching click handlers also return early for an empty value.
        if (place.instagram.isEmpty()) {
            btnInstagram.setBackground(getResources().getDrawable(R.drawable.btn_default_line_disabled));
            txtBtnInstagram.setTextColor(getResources().getColor(R.color.colorSilverDisabled));
            imgBtnInstagram.setColorFilter(getResources().getColor(R.color.colorSilverDisabled));
        }
        if (place.website.isEmpty()) {
            btnWebsite.setBackground(getResources().getDrawable(R.drawable.btn_default_line_disabled));
            txtBtnWebsite.setTextColor(getResources().getColor(R.color.colorSilverDisabled));
            imgBtnWebsite.setColorFilter(getResources().getColor(R.color.colorSilverDisabled));
        }
        if (place.telegram.isEmpty()) {
            btnTelegram.setBackground(getResources().getDrawable(R.drawable.btn_default_line_disabled));
            txtBtnTelegram.setTextColor(getResources().getColor(R.color.colorSilverDisabled));
            imgBtnTelegram.setColorFilter(getResources().getColor(R.color.colorSilverDisabled));
        }
        // The four question scores fill the progress bars only when the overall rate is non-zero;
        // a zero rate hides the whole rates section.
        if (place.rate != 0) {
            pbQ1.setProgress(place.q1Value);
            pbQ2.setProgress(place.q2Value);
            pbQ3.setProgress(place.q3Value);
            pbQ4.setProgress(place.q4Value);
        } else {
            txtPlaceSectionRates.setVisibility(View.GONE);
            lytPlaceRates.setVisibility(View.GONE);
        }
        // With preview comments present, the empty-state layout is hidden, and the show-all button
        // is hidden when the total count is three or fewer.
        if (place.comments != null && place.comments.size() > 0) {
            if (place.commentsCount <= 3) {
                btnShowAllComments.setVisibility(View.GONE);
            }
            lytPlaceCommentsEmpty.setVisibility(View.GONE);
        } else {
            // An empty list replaces a missing one so the adapter and onActivityResult always have
            // a list to work on; the list and show-all button are hidden, leaving the empty state
            // visible.
            place.comments = new ArrayList<>();
            rvPlaceComments.setVisibility(View.GONE);
            btnShowAllComments.setVisibility(View.GONE);
        }
        commentAdapter = new CommentAdapter(activity, place.comments, R.layout.adapter_comment, false);
        // Tapping a comment opens its detail screen for a result, passing its id and list position
        // so the returned changes can be written back to the same entry.
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel item = place.comments.get(position);
                Intent i = new Intent(activity, CommentViewActivity.class);
                i.putExtra("COMMENT_ID", item.remoteId);
                i.putExtra("COMMENT_POSITION", position);
                i.putExtra("RETURN_COMMENT", true);
                startActivityForResult(i, VIEW_COMMENT_REQUEST_CODE);
            }
        });
        // Like taps go to LikeApiHelper with the comment at that position and the tapped view,
        // which is cast to LikeButtonView.
        commentAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel commentModel = place.comments.get(position);
                likeApiHelper.commentLike(commentModel, (LikeButtonView) view);
            }
        });
        rvPlaceComments.setLayoutManager(new LinearLayoutManager(activity));
        rvPlaceComments.setAdapter(commentAdapter);

        // Offers, posts and nearby places each open their own detail screen by the remote id of
        // the tapped item, or are hidden when empty.
        if (place.offs != null && place.offs.size() > 0) {
            final OffAdapter offAdapter = new OffAdapter(activity, place.offs);
            offAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OffModel offModel = place.offs.get(position);
                    Intent i = new Intent(activity, OffViewActivity.class);
                    i.putExtra("OFF_ID", offModel.remoteId);
                    startActivity(i);
                }
            });
            rvPlaceOffs.setLayoutManager(Utility.getLlm(activity));
            rvPlaceOffs.setAdapter(offAdapter);
            rvPlaceOffs.setHasFixedSize(true);
        } else {
            txtPlaceSectionOffs.setVisibility(View.GONE);
            rvPlaceOffs.setVisibility(View.GONE);
        }
        if (place.posts != null && place.posts.size() > 0) {
            final PostAdapter postAdapter = new PostAdapter(place.posts);
            postAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PostModel postModel = place.posts.get(position);
                    Intent i = new Intent(activity, PostViewActivity.class);
                    i.putExtra("POST_ID", postModel.remoteId);
                    startActivity(i);
                }
            });
            rvPlacePosts.setLayoutManager(Utility.getLlm(activity));
            rvPlacePosts.setAdapter(postAdapter);
            rvPlacePosts.setHasFixedSize(true);
        } else {
            txtPlaceSectionPosts.setVisibility(View.GONE);
            rvPlacePosts.setVisibility(View.GONE);
        }
        if (nearPlaces != null && nearPlaces.size() > 0) {
            final PlaceAdapter nearPlaceAdapter = new PlaceAdapter(activity, nearPlaces);
            nearPlaceAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PlaceModel nearPlace = nearPlaces.get(position);
                    // A nearby place opens a new instance of this same activity for its id,
                    // stacked on top of this one.
                    Intent i = new Intent(activity, PlaceViewActivity.class);
                    i.putExtra("PLACE_ID", nearPlace.remoteId);
                    startActivity(i);
                }
            });
            rvNearPlaces.setLayoutManager(Utility.getLlm(activity));
            rvNearPlaces.setAdapter(nearPlaceAdapter);
            rvNearPlaces.setHasFixedSize(true);
        } else {
            txtPlaceSectionNear.setVisibility(View.GONE);
            rvNearPlaces.setVisibility(View.GONE);
        }
        // The main layout and bottom navigation appear only after every section has been
        // configured.
        showView("main");
    }

    /**
     * Both the open or closed state row and the work time row open the same work time screen.
     */
    @OnClick({R.id.lyt_work_time_state})
    public void lytWorkTimeStateClick() {
        startPlaceWorkTime();
    }

    @OnClick({R.id.lyt_place_work_time})
    public void lytPlaceWorkTimeClick() {
        startPlaceWorkTime();
    }

    @OnClick(R.id.img_place_city_alarm_message)
    public void imgPlaceCityAlarmMessageClick() {
        // Shows the city's alarm message in a dialog; the icon for this is hidden unless the place
        // is open and that message is non-blank.
        Idialog.alert(activity, getString(R.string.alarm), place.city.alarmMessage);
    }

    /**
     * Opens the price class screen only when the place is loaded, has a non-zero price class value
     * and has at least one category whose slug equals one of four fixed slugs.
     */
    @OnClick(R.id.place_price_class)
    public void placePriceClassClick() {
        if (place == null) {
            return;
        }
        if (place.q5Value == 0) {
            return;
        }
        boolean isValid = false;
        // The loop does not stop at the first match; any one matching category is enough to set
        // isValid.
        for (CategoryModel item : place.categories) {
            if (item.slug.equals("رستوران") ||
                    item.slug.equals("کافه") ||
                    item.slug.equals("فست-فود") ||
                    item.slug.equals("فودکورت")) {
                isValid = true;
            }
        }
        if (!isValid) {
            return;
        }
        Intent i = new Intent(activity, PlacePriceClassActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivity(i);
    }

    @OnClick(R.id.btn_place_follow)
    public void btnPlaceFollowClick() {
        // FollowApiHelper gets the place and the follow button, so it can update the button for
        // the follow request.
        followApiHelper.placeFollow(place, btnPlaceFollow);
    }

    @OnClick(R.id.btn_place_order)
    public void btnPlaceOrderClick() {
        // Repeats the visibility check from initView so a click cannot open a null or empty URL.
        if (place == null || place.orderUrl == null || place.orderUrl.length() == 0) {
            return;
        }
        Utility.openWebsite(this, place.orderUrl);
    }

    @OnClick(R.id.btn_place_menu)
    public void btnPlaceMenuClick() {
        if (place == null || place.menuUrl == null || place.menuUrl.length() == 0) {
            return;
        }
        Utility.openWebsite(this, place.menuUrl);
    }

    /**
     * Opens the full map screen with the coordinates, title and address as separate extras instead
     * of the place JSON.
     */
    @OnClick(R.id.map_wrapper)
    public void imgMapClick() {
        if (place == null) {
            return;
        }
        Intent i = new Intent(activity, ShowMapActivity.class);
        i.putExtra("LAT", place.lat);
        i.putExtra("LNG", place.lng);
        i.putExtra("TITLE", place.title);
        i.putExtra("ADDRESS", place.address);
        startActivity(i);
    }

    @OnClick(R.id.btn_place_direction)
    public void btnPlaceDirectionClick() {
        if (place == null) {
            return;
        }
        // Hands the place coordinates to Utility.startDirectionIntent.
        Utility.startDirectionIntent(activity, place.lat, place.lng);
    }

    @OnClick(R.id.btn_place_call)
    public void btnPlaceCallClick() {
        if (place == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the tel: number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + place.phone));
        startActivity(intent);
    }

    /**
     * Empty links do nothing on click, matching the disabled styling set in initView; the same
     * holds for Telegram and website below.
     */
    @OnClick(R.id.btn_instagram)
    public void btnInstagramClick() {
        if (place.instagram.isEmpty()) {
            return;
        }
        Utility.openInstagram(activity, place.instagram);
    }

    @OnClick(R.id.btn_telegram)
    public void btnTelegramClick() {
        if (place.telegram.isEmpty()) {
            return;
        }
        Utility.openTelegram(activity, place.telegram);
    }

    @OnClick(R.id.btn_website)
    public void btnWebsiteClick() {
        if (place.website.isEmpty()) {
            return;
        }
        Utility.openWebsite(activity, place.website);
    }

    /**
     * Starts the full comments screen for a result and asks it to return its latest comments,
     * which onActivityResult uses to refresh the preview list.
     */
    @OnClick(R.id.btn_show_all_Comments)
    public void btnShowAllCommentsClick() {
        Intent i = new Intent(activity, CommentsActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        i.putExtra("RETURN_LAST_COMMENTS", true);
        startActivityForResult(i, COMMENTS_REQUEST_CODE);
    }

    /**
     * Having a click handler makes this layout clickable, so taps on the top info area are
     * consumed here.
     */
    @OnClick(R.id.lyt_place_top_info)
    public void placeTopInfoClick() {
        //do nothing
    }

    /**
     * Shared by both work time click targets; passes the whole place as JSON.
     */
    private void startPlaceWorkTime() {
        if (place == null) {
            return;
        }
        Intent i = new Intent(activity, PlaceWorkTimeActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivity(i);
    }

    /**
     * Rating, commenting, image sending and reporting all take the place as JSON and return early
     * while it is not loaded; only rating and commenting are started for a result.
     */
    private void addRate() {
        if (place == null) {
            return;
        }
        Intent i = new Intent(activity, QuestionsActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivityForResult(i, ADD_RATE_REQUEST_CODE);
    }

    private void addComment() {
        if (place == null) {
            return;
        }
        // Started with ADD_COMMENT_REQUEST_CODE so a newly added comment can be inserted into the
        // preview in onActivityResult.
        Intent i = new Intent(activity, CommentAddActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivityForResult(i, ADD_COMMENT_REQUEST_CODE);
    }

    private void sendImage() {
        if (place == null) {
            return;
        }
        Intent i = new Intent(activity, PlaceSendImageActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivity(i);
    }

    private void sendReport() {
        if (place == null) {
            return;
        }
        Intent i = new Intent(activity, PlaceReportActivity.class);
        i.putExtra("PLACE_OBJ", Utility.toJson(place));
        startActivity(i);
    }

    /**
     * Exactly one of loading, reload or main is visible, and the bottom navigation follows main;
     * for example "reload" shows only lytReload, and any other name hides all four.
     */
    private void showView(String viewName) {
        this.lytMain.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        this.lytNavBottom.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        this.lytLoading.setVisibility(viewName.equals("loading") ? View.VISIBLE : View.GONE);
        this.lytReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the toolbar overflow menu each time it opens; the ownership request item is hidden
     * when the place already has a non-zero owner user id.
     */
    private void toolbarMorePopMenu() {
        PopupMenu toolbarMorePopupMenu = new PopupMenu(activity, btnToolbarMore);
        toolbarMorePopupMenu.getMenuInflater().inflate(R.menu.menu_place_view_toolbar_more, toolbarMorePopupMenu.getMenu());
        if (place.ownerUserId != 0) {
            toolbarMorePopupMenu.getMenu().findItem(R.id.popup_ownership_request).setVisible(false);
        }
        // The place is serialized once when the menu opens, and the edit suggestion and ownership
        // request items both send that snapshot.
        final String placeJson = Utility.toJson(place);
        toolbarMorePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.popup_add_rate:
                        addRate();
                        break;
                    case R.id.popup_add_comment:
                        addComment();
                        break;
                    case R.id.popup_send_image:
                        sendImage();
                        break;
                    case R.id.popup_report_place:
                        sendReport();
                        break;
                    case R.id.popup_edit_suggest:
                        Intent popupEditSuggest = new Intent(activity, PlaceEditSuggestActivity.class);
                        popupEditSuggest.putExtra("PLACE_OBJ", placeJson);
                        startActivity(popupEditSuggest);
                        break;
                    case R.id.popup_ownership_request:
                        Intent popupOwnershipRequest = new Intent(activity, PlaceOwnershipRequestActivity.class);
                        popupOwnershipRequest.putExtra("PLACE_OBJ", placeJson);
                        startActivity(popupOwnershipRequest);
                        break;
                }
                // Returning false reports the item click as not consumed to PopupMenu; the
                // selected action has already been started above.
                return false;
            }
        });
        toolbarMorePopupMenu.show();
    }

    @OnClick(R.id.btn_toolbar_more)
    public void btnToolbarMoreClick() {
        toolbarMorePopMenu();
    }

    @OnClick(R.id.lyt_nav_bottom_rate)
    public void navBottomRateClick() {
        addRate();
    }

    @OnClick(R.id.lyt_nav_bottom_comment)
    public void navBottomCommentClick() {
        addComment();
    }

    @OnClick(R.id.btn_add_comment)
    public void btnAddCommentClick() {
        addComment();
    }

    @OnClick(R.id.lyt_nav_bottom_send_image)
    public void navBottomSendImageClick() {
        sendImage();
    }

    @OnClick(R.id.txt_place_report)
    public void txtPlaceReportClick() {
        sendReport();
    }

    @OnClick(R.id.lyt_nav_bottom_like)
    public void navBottomLikeClick() {
        // Liking requires a logged-in session; the login check runs before the loaded-place check,
        // so guests get the toast even during loading.
        if (!userSession.isLoggedIn()) {
            Itoast.show(activity, getString(R.string.please_login));
            return;
        }
        if (place == null) {
            return;
        }
        // The button updates before the request; for example, current state "like" gives action
        // "remove", new state "unLike" and old state "like" for rollback.
        final String action = btnNavBottomLike.getLikeState().equals("like") ? "remove" : "add";
        final String newState = btnNavBottomLike.getLikeState().equals("like") ? "unLike" : "like";
        final String oldState = btnNavBottomLike.getLikeState().equals("like") ? "like" : "unLike";
        btnNavBottomLike.setLikeState(newState);
        Call likeCall = likeApi.place(place.remoteId, action);
        ICallBack callBack = new ICallBack<ApiResponse>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                // A response whose state is false restores the old button state and shows the
                // server message; a failure restores it and shows a generic server error.
                if (!apiResponse.state) {
                    btnNavBottomLike.setLikeState(oldState);
                    Itoast.show(activity, apiResponse.message);
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                btnNavBottomLike.setLikeState(oldState);
                Itoast.show(activity, getString(R.string.error_server));
            }
        });
        likeCall.enqueue(callBack);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Retries the full load, which shows the loading layout and refetches by the same placeId.
        init();
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_toolbar_share)
    public void btnToolbarShareClick() {
        if (place == null) {
            return;
        }
        // Shares the place title with its share link through Utility.shareTextUrl.
        Utility.shareTextUrl(activity, place.title, place.shareLink);
    }

    /**
     * Applies results from the comment screens to the preview list; nothing is applied if the
     * place has not been loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (place == null) {
            return;
        }
        if (requestCode == ADD_COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("COMMENT_OBJ")) {
                // Keeps the preview short: when more than two comments are listed the last one is
                // removed before the new one is added, so 3 listed plus 1 new stays at 3.
                if (place.comments.size() > 2) {
                    commentAdapter.removeItem(place.comments.size() - 1);
                }
                // The returned comment is parsed from JSON and added only if parsing gives an
                // object; the list becomes visible and the show-all button appears once more than
                // two are listed.
                CommentModel commentModel = Utility.fromJson(data.getExtras().getString("COMMENT_OBJ"), CommentModel.class);
                if (commentModel != null) {
                    commentAdapter.addItem(commentModel);
                    lytPlaceCommentsEmpty.setVisibility(View.GONE);
                    rvPlaceComments.setVisibility(View.VISIBLE);
                    if (place.comments.size() > 2) {
                        btnShowAllComments.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (requestCode == VIEW_COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("COMMENT_OBJ") && place.comments != null) {
                    // Copies only the like data and relative time from the returned comment onto
                    // the entry at the returned position, then refreshes the whole adapter.
                    int commentPosition = data.getExtras().getInt("COMMENT_POSITION");
                    CommentModel returnComment = Utility.fromJson(data.getExtras().getString("COMMENT_OBJ"), CommentModel.class);
                    CommentModel commentModel = place.comments.get(commentPosition);
                    commentModel.likes = returnComment.likes;
                    commentModel.likeState = returnComment.likeState;
                    commentModel.likesCount = returnComment.likesCount;
                    commentModel.createdTimeAgo = returnComment.createdTimeAgo;
                    commentAdapter.notifyDataSetChanged();
                }
                // A deleted comment is removed by its position; when the list becomes empty the
                // empty-state layout is shown again.
                if (data.hasExtra("COMMENT_DELETE_POSITION")) {
                    int commentPosition = data.getExtras().getInt("COMMENT_DELETE_POSITION");
                    commentAdapter.removeItem(commentPosition);
                    if (place.comments.size() == 0) {
                        lytPlaceCommentsEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (requestCode == COMMENTS_REQUEST_CODE && resultCode == RESULT_OK) {
            // Without a LAST_COMMENTS extra the preview is left unchanged.
            if (data == null || !data.hasExtra("LAST_COMMENTS")) {
                return;
            }
            String lastComments = data.getExtras().getString("LAST_COMMENTS");
            // A TypeToken keeps the generic List<CommentModel> type so Gson can build comment
            // objects instead of generic maps.
            Type type = new TypeToken<List<CommentModel>>() {
            }.getType();
            List<CommentModel> returnedLastComments = Utility.getGsonObject().fromJson(lastComments, type);
            // A null or empty returned list leaves the current preview as it was; otherwise the
            // preview contents are replaced in the same list object and the adapter is refreshed.
            if (returnedLastComments != null && returnedLastComments.size() > 0) {
                place.comments.clear();
                place.comments.addAll(returnedLastComments);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
