/*
 * Shows one collection together with its places. init first looks up the user's location, then
 * loadPlaces(true) fetches the collection, its share link and its places in a single request, and
 * fills both the header and the list. Picking an order in the spinner later calls
 * loadPlaces(false), which rebuilds only the list. The collection field doubles as the loaded
 * flag: the spinner, like and share handlers do nothing while it is null. Every request sends the
 * collection id, the default city, the selected order and the stored position.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;
import app.tortavex.tech.api.CollectionApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseCollectionPlaces;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CollectionModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.SpinnerPlus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One collection (from "COLLECTION_ID", a long) with its header, description and places. The sort
 * spinner reloads the places by distance or rate; the toolbar likes, shares and closes.
 */
public class CollectionViewActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.btn_toolbar_like)
    LikeButtonView btnToolbarLike;
    @BindView(R.id.img_collection_image)
    ImageView imgCollectionImage;
    @BindView(R.id.txt_toolbar_title_bottom)
    TextView txtToolbarTitleBottom;
    @BindView(R.id.txt_place_count)
    TextView txtPlaceCount;
    @BindView(R.id.spn_place_sort)
    SpinnerPlus spnPlaceSort;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_description)
    ViewGroup lytDescription;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.rv_places)
    RecyclerView rvPlaces;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_places_loading)
    ViewGroup lytPlacesLoading;

    /**
     * The collection id is read once from the intent and sent with every places request.
     */
    private long collectionId;
    private CollectionApi collectionApi;
    /**
     * Sends like and unlike requests for the loaded collection and updates the toolbar button.
     */
    private LikeApiHelper likeApiHelper;
    private CollectionModel collection;
    /**
     * The share link is set only on the first load, together with the collection, and is read by
     * the share button.
     */
    private String shareLink;
    /**
     * Each showPlaces call replaces this list, and the item click listener reads from it.
     */
    private List<PlaceModel> places;

    /**
     * The user's position, or 0 when unknown; the server needs it for the distance order.
     */
    private double userLat;
    private double userLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_view);
        ButterKnife.bind(this);
        ToolbarHelper.setToolbarTitleFading(appBarLayout, toolbar, txtToolbarTitle);

        Intent intent = getIntent();
        collectionId = intent.getExtras().getLong("COLLECTION_ID");

        collectionApi = retrofit.create(CollectionApi.class);
        likeApiHelper = new LikeApiHelper(activity);

        rvPlaces.setLayoutManager(new LinearLayoutManager(activity));
        rvPlaces.setNestedScrollingEnabled(false);

        // initSort runs before init so that the spinner already has a selected order for the first
        // request.
        initSort();
        init();
    }

    /**
     * Each sort option keeps the API's order value in its key.
     */
    private void initSort() {
        List<ItemModel> sortTypes = new ArrayList<>();
        // The key of the selected item is sent to the server as the order, here "distance" or
        // "rate".
        sortTypes.add(new ItemModel(1, getString(R.string.sort_distance), "distance"));
        sortTypes.add(new ItemModel(2, getString(R.string.rate), "rate"));

        RtlSpinnerAdapter sortTypeAdapter = new RtlSpinnerAdapter(activity, sortTypes, R.layout.adapter_spinner_view_icon_sort, 0);
        spnPlaceSort.setAdapter(sortTypeAdapter);
        spnPlaceSort.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selections made before the collection has loaded are ignored; the first load
                // already uses the current order.
                if (collection == null)
                    return;
                // A re-sort reuses the stored position and city, so only the order differs from
                // the first request.
                loadPlaces(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Looks up the user's position once and then loads the whole page.
     */
    private void init() {
        showView("loading");
        // Both callbacks lead to loadPlaces(true). On failure userLat and userLng keep their
        // current values, which are 0 on the first run, and the request still goes out.
        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
            @Override
            public void onFind(Location location) {
                userLat = location.getLatitude();
                userLng = location.getLongitude();
                loadPlaces(true);
            }
        }, new ILocationHelper.OnFailureFindLocationListener() {
            @Override
            public void onFailure() {
                loadPlaces(true);
            }
        });
    }

    private String getSelectedOrder() {
        // When the spinner has no selected item, a null order is sent.
        ItemModel item = (ItemModel) spnPlaceSort.getSelectedItem();
        return item != null ? item.key : null;
    }

    /**
     * The first load fills the header and switches the whole page. A re-sort replaces only the
     * list and shows its own loading view.
     */
    private void loadPlaces(final boolean firstLoad) {
        // The first load relies on the full-page loading view set by init. A re-sort hides only
        // the list and shows the smaller places loading view instead.
        if (!firstLoad) {
            rvPlaces.setVisibility(View.GONE);
            lytPlacesLoading.setVisibility(View.VISIBLE);
        }

        Call<ApiResponseCollectionPlaces> call = collectionApi.places(collectionId, defaultCityId, getSelectedOrder(), userLat, userLng);
        ICallBack<ApiResponseCollectionPlaces> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseCollectionPlaces>() {
            @Override
            public void onResponse(Response<ApiResponseCollectionPlaces> response) {
                ApiResponseCollectionPlaces apiResponse = response.body();
                // The list is made visible again before checking the result, so the places loading
                // view never stays on after a reply.
                lytPlacesLoading.setVisibility(View.GONE);
                rvPlaces.setVisibility(View.VISIBLE);

                // A false state and a missing collection are both handled as failures. The
                // server's message is only shown when it has text.
                if (!apiResponse.state || apiResponse.collection == null) {
                    if (apiResponse.message != null && !apiResponse.message.isEmpty()) {
                        Idialog.alert(activity, apiResponse.message);
                    }
                    // When a re-sort fails, the page and the earlier list stay as they are; only a
                    // failed first load switches to the reload view.
                    if (firstLoad) {
                        showView("reload");
                    }
                    return;
                }

                // The collection is kept from the first load, so a re-sort does not replace the
                // model that the like button works on.
                if (firstLoad) {
                    collection = apiResponse.collection;
                    shareLink = apiResponse.shareLink;
                    showCollection(collection);
                }
                // Both the first load and a re-sort replace the list with the places from this
                // response.
                showPlaces(apiResponse.places);
                showView("main");
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // After a network failure, the first load offers the reload view, while a re-sort
                // shows the message as a toast and keeps the current list.
                lytPlacesLoading.setVisibility(View.GONE);
                rvPlaces.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    showView("reload");
                } else {
                    Itoast.show(activity, message);
                }
            }
        });
        call.enqueue(callBack);
    }

    private void showCollection(CollectionModel collection) {
        txtToolbarTitle.setText(collection.title);
        txtToolbarTitleBottom.setText(collection.title);
        // displayImage needs a non-null url; an empty one shows the default image.
        IImage.displayImage(collection.image != null ? collection.image : "", imgCollectionImage);

        boolean hasDescription = collection.description != null && !collection.description.isEmpty();
        lytDescription.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        txtDescription.setText(collection.description);

        // A true like state sets the button to "like"; any other value sets it to "unLike".
        btnToolbarLike.setLikeState(collection.getLikeState() ? "like" : "unLike");
    }

    private void showPlaces(List<PlaceModel> items) {
        // A null list becomes an empty one, so the count shows 0 and the adapter still gets a list
        // to work on.
        places = items != null ? items : new ArrayList<PlaceModel>();
        txtPlaceCount.setText(String.format(getString(R.string.collection_places_count), places.size()));

        // Each load builds a new adapter on the new list and passes it the stored user position.
        PlaceAdapter placeAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_hr, userLat, userLng);
        rvPlaces.setAdapter(placeAdapter);
        placeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PlaceModel place = places.get(position);
                Intent intent = new Intent(activity, PlaceViewActivity.class);
                intent.putExtra("PLACE_ID", place.remoteId);
                startActivity(intent);
            }
        });
    }

    /**
     * Exactly one of main, loading and reload is visible for a known name.
     */
    private void showView(String viewName) {
        lytMain.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(viewName.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_toolbar_like)
    public void btnToolbarLikeClick() {
        // A tap before the first load has finished does nothing, because there is no collection to
        // like yet.
        if (collection == null) {
            return;
        }
        likeApiHelper.collectionLike(collection, btnToolbarLike);
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        // This screen closes through its own handler rather than the default close button set up
        // by initToolbar.
        finish();
    }

    @OnClick(R.id.btn_toolbar_share)
    public void btnToolbarShareClick() {
        if (collection == null) {
            return;
        }
        // The share text uses the title and the link that both came with the first load.
        Utility.shareTextUrl(activity, collection.title, shareLink);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Reload repeats the location lookup and the full first load, header included.
        init();
    }
}
