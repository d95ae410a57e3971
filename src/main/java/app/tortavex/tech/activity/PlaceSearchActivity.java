/*
 * Shows a paged list and a map of places found around the user, around a point picked on a map, or
 * in a default city, with text, sort and filter criteria kept in one PlaceSearchModel. The
 * location-type spinner drives the flow: its first entry runs the Play services permission,
 * settings and fix sequence, its second opens a location picker, and its third uses the default
 * city. Each of these paths ends in search(String), which sets the center, builds a fresh shared
 * list and two adapters, and calls loadPlace. The replies from loadPlace add pages and, through
 * initMap, redraw the markers. Marker taps and carousel snaps both go through selectMarker, and
 * results from the picker, the settings dialog, the permission prompt and the filter screen start
 * the search again.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;
import app.tortavex.tech.adapter.TitleInfoWindowAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.GuideViewHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.MapMarkerModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PlaceSearchModel;
import app.tortavex.tech.view.SpinnerPlus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.takusemba.multisnaprecyclerview.OnSnapListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceSearchActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback, LocationListener, OnMapReadyCallback {

    /**
     * Request codes that route results in onActivityResult and onRequestPermissionsResult; the
     * values only need to differ from one another.
     */
    final private static int SELECT_LOCATION_REQUEST_CODE = 1002;
    final private static int FILTER_REQUEST_CODE = 1001;
    final private static int LOCATION_SETTINGS_REQUEST_CODE = 1003;
    final private static int LOCATION_PERMISSION_REQUEST_CODE = 1004;

    @BindView(R.id.edt_search_text)
    EditText edtSearchText;

    @BindView(R.id.img_btn_search_display_icon)
    ImageView imgBtnSearchDisplayIcon;

    @BindView(R.id.btn_search_clear)
    ImageView btnSearchClear;

    @BindView(R.id.spn_search_location)
    SpinnerPlus spnSearchLocationType;

    @BindView(R.id.spn_search_sort)
    SpinnerPlus spnSearchSort;

    @BindView(R.id.btn_get_location_service)
    Button btnGetLocationService;

    @BindView(R.id.btn_get_location_permission)
    Button btnGetLocationPermission;

    @BindView(R.id.btn_map_search)
    Button btnMapSearch;

    @BindView(R.id.txt_btn_search_display_text)
    TextView txtBtnSearchDisplayText;

    @BindView(R.id.txt_filters_count)
    TextView txtFiltersCount;

    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;

    @BindView(R.id.lyt_list)
    ViewGroup lytList;

    @BindView(R.id.lyt_place_not_found)
    ViewGroup lytPlaceNotFound;

    @BindView(R.id.lyt_map)
    ViewGroup lytMap;

    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;

    @BindView(R.id.rv_places_list)
    RecyclerView rvPlacesList;

    @BindView(R.id.rv_places_map)
    MultiSnapRecyclerView rvPlacesMap;

    /**
     * Criteria sent to the place API. search(String) and loadPlace write its center, user
     * position, sort, location type, page and limit, and a filter-screen result replaces the whole
     * object.
     */
    private PlaceSearchModel placeSearchModel;
    /**
     * Only the sort spinner reads this: while it is false, sort selection events start no search.
     * The first search(String) sets it, and so do the settings and permission results.
     */
    private boolean activityIsLoad = false;
    /**
     * Cleared by btnSearchMapClick so that the selection event from its own setSelection(1) does
     * not open the location picker; the listener sets it back to true when it consumes it.
     */
    private boolean openSelectLocationMap = true;
    /**
     * Holds either "list" or "map"; it decides which results layout showView and
     * setButtonSearchDisplay make visible.
     */
    private String searchDisplayType;

    private Marker mSelectedMarker;

    /**
     * Point chosen in the picker or by the map search button. Zero in either coordinate is read as
     * no point chosen, and the around-me and default-city searches reset both to zero.
     */
    private double selectedLat;
    private double selectedLng;
    /**
     * Center of the current search, copied into placeSearchModel.lat and lng.
     */
    private double lat;
    private double lng;

    private PlaceApi placeApi;
    /**
     * Shared by both adapters and replaced on every search; loadPlace compares against it by
     * identity to drop replies meant for an older list.
     */
    private List<PlaceModel> places;
    private PlaceAdapter placeListAdapter;
    private PlaceAdapter placeMapAdapter;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest known device position, filled by the fused provider, by location updates or by
     * ILocationHelper; when set, it is sent as the user position.
     */
    private Location userLastLocation;

    private SupportMapFragment mapFragment;
    private GoogleMap mMap;

    /**
     * Kept in the same order as places, so an index into one is an index into the other; it stays
     * null until initMap first runs.
     */
    private List<Marker> mapMarkers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        placeApi = retrofit.create(PlaceApi.class);


        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.g_map);

        // Sets up the text field and both spinners with their listeners. onCreate starts no search
        // itself; searches follow from spinner events, clicks and activity results.
        initToolbar();

        placeSearchModel = new PlaceSearchModel();

        if (intent != null) {
            // Must be set before setButtonSearchDisplay below, which toggles from this value, so
            // SEARCH_AROUND_ME switches the screen from list to map.
            searchDisplayType = "list";
            if (intent.hasExtra("SEARCH_AROUND_ME"))
                setButtonSearchDisplay();

            // SEARCH_TEXT focuses the field and selects the default-city entry; each id extra
            // below adds one filter entry with an empty title.
            if (intent.hasExtra("SEARCH_TEXT")) {
                edtSearchText.requestFocus();
                spnSearchLocationType.setSelection(2);
            }
            if (intent.hasExtra("MEAL_ID")) {
                long mealId = intent.getExtras().getLong("MEAL_ID");
                placeSearchModel.meals.add(new ItemModel(mealId, ""));
            }
            if (intent.hasExtra("CATEGORY_ID")) {
                long categoryId = intent.getExtras().getLong("CATEGORY_ID");
                placeSearchModel.categories.add(new ItemModel(categoryId, ""));
            }
            if (intent.hasExtra("CUISINE_ID")) {
                long cuisineId = intent.getExtras().getLong("CUISINE_ID");
                placeSearchModel.cuisines.add(new ItemModel(cuisineId, ""));
            }
            if (intent.hasExtra("FOOD_ID")) {
                long foodId = intent.getExtras().getLong("FOOD_ID");
                placeSearchModel.foods.add(new ItemModel(foodId, ""));
            }
        }
        // The badge is shown only when some extra added a filter; otherwise it keeps its layout
        // visibility.
        if (placeSearchModel.getFilterCount() > 0) {
            txtFiltersCount.setText(String.valueOf(placeSearchModel.getFilterCount()));
            txtFiltersCount.setVisibility(View.VISIBLE);
        }

        showGuideView();

    }

    /**
     * Sets the search center for searchType, fills placeSearchModel and starts a fresh result set
     * at page one. Each failure path falls back by selecting the default-city entry, whose
     * listener then runs a default-city search; only a missing default city ends in the reload
     * view instead. A new call drops the old list, adapters and paging listener, so pages from an
     * earlier search cannot mix in.
     */
    private void search(String searchType) {

        hideKeyboard();
        showView("loading");

        // Around me: the previously picked point is dropped, and with no fix yet the search falls
        // back to the default city.
        if (searchType.equals("userLocation")) {
            this.selectedLng = 0;
            this.selectedLat = 0;
            if (userLastLocation == null) {
                Itoast.show(activity, getString(R.string.error_user_location_not_found));
                spnSearchLocationType.setSelection(2);
                return;
            }
            lat = userLastLocation.getLatitude();
            lng = userLastLocation.getLongitude();
        }
        if (searchType.equals("selectedLocation")) {
            // A picked point with either coordinate at zero counts as unset, so the search falls
            // back to the default city.
            if (selectedLat == 0 || selectedLng == 0) {
                Itoast.show(activity, getString(R.string.not_select_location));
                spnSearchLocationType.setSelection(2);
                return;
            }
            lat = selectedLat;
            lng = selectedLng;
        }
        if (searchType.equals("defaultCity")) {
            selectedLng = 0;
            selectedLat = 0;
            // Default city also sets cityId in the criteria; the other branches leave cityId as it
            // was.
            CityModel cityModel = CityModel.get(defaultCityId);
            if (cityModel == null) {
                Itoast.show(activity, getString(R.string.error_default_city_not_found));
                showView("reload");
                return;
            }
            lat = cityModel.lat;
            lng = cityModel.lng;
            placeSearchModel.cityId = defaultCityId;
        }

        // Leading and trailing spaces are not sent.
        placeSearchModel.text = edtSearchText.getText().toString().trim();
        placeSearchModel.lat = lat;
        placeSearchModel.lng = lng;
        // The lookup only stores the fix. If the fix is delivered before the check below, this
        // search sends it; otherwise a later search does, and until then the user position keeps
        // whatever the criteria last held.
        if (userLastLocation == null) {
            ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
                @Override
                public void onFind(Location location) {
                    userLastLocation = location;
                }
            });
        }
        if (userLastLocation != null) {
            placeSearchModel.userLat = userLastLocation.getLatitude();
            placeSearchModel.userLng = userLastLocation.getLongitude();
        }

        // Both values are the spinner item ids, not positions: 1 or 2 for sort, and 1 to 3 for the
        // location type.
        placeSearchModel.sort = (int) spnSearchSort.getSelectedItemId();
        placeSearchModel.locationType = (int) spnSearchLocationType.getSelectedItemId();

        // A new list object for each search. Both adapters share it, so one addAll in loadPlace
        // feeds the vertical list and the map carousel at once.
        places = new ArrayList<>();

        placeListAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_hr, placeSearchModel.userLat, placeSearchModel.userLng);
        placeMapAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_hr_map, placeSearchModel.userLat, placeSearchModel.userLng);


        // Shared by both adapters; it opens the place page with the tapped item's remote id.
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PlaceModel place = places.get(position);
                Intent intent = new Intent(activity, PlaceViewActivity.class);
                intent.putExtra("PLACE_ID", place.remoteId);

                startActivity(intent);
            }
        };


        placeListAdapter.setOnItemClickListener(onItemClickListener);
        placeMapAdapter.setOnItemClickListener(onItemClickListener);


        LinearLayoutManager listLayoutManager = new LinearLayoutManager(activity);
        rvPlacesList.setLayoutManager(listLayoutManager);
        rvPlacesList.setAdapter(placeListAdapter);

        LinearLayoutManager mapLayoutManager = Utility.getLlm(activity);
        rvPlacesMap.setLayoutManager(mapLayoutManager);
        rvPlacesMap.setAdapter(placeMapAdapter);


        // A snap in the map carousel selects the marker at the same index, which initMap keeps
        // aligned with places. Before the first initMap there are no markers to select.
        rvPlacesMap.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int newSnappedPosition) {

                if (mapMarkers == null)
                    return;

                Marker marker = mapMarkers.get(newSnappedPosition);
                selectMarker(marker);
            }
        });

        // Paging follows only the vertical list. Its page argument goes to loadPlace, which adds
        // one, so page 0 requests page 1.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(listLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadPlace(page);
            }
        };

        // Removes the earlier search's paging listener, whose page count belongs to the discarded
        // list.
        rvPlacesList.clearOnScrollListeners();
        rvPlacesList.addOnScrollListener(scrollListener);
        // initMap returns early until onMapReady has set mMap, so if this first reply arrives
        // before the map is ready, markers appear only with a later page.
        loadPlace(0);

        mapFragment.getMapAsync(this);
        // From here on, the sort spinner's events start searches.
        activityIsLoad = true;
    }

    /**
     * Maps the location spinner position to a search type: position 0 is around me, 1 is the
     * picked point, and any other position is the default city.
     */
    private void search() {

        switch (spnSearchLocationType.getSelectedItemPosition()) {
            case 0:
                search("userLocation");
                break;
            case 1:
                search("selectedLocation");
                break;
            default:
                search("defaultCity");
        }

    }

    /**
     * Requests one page of up to 30 places and adds it to the end of the current list. page is
     * zero-based here and one-based in the request, so loadPlace(2) sends page 3. A failure
     * switches to the reload view only when nothing has loaded yet, so a failed later page keeps
     * the rows already shown.
     */
    public void loadPlace(int page) {
        placeSearchModel.page = page + 1;
        placeSearchModel.limit = 30;
        // A reply to an earlier search (the sort spinner's first event can start a second one)
        // is dropped, so it does not land in this search's list.
        final List<PlaceModel> searchPlaces = places;
        Call<ApiResponseList<PlaceModel>> call = placeApi.search(placeSearchModel);
        ICallBack<ApiResponseList<PlaceModel>> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PlaceModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PlaceModel>> response) {
                ApiResponseList<PlaceModel> placeModelApiResponseList = response.body();
                if (searchPlaces != places) {
                    return;
                }

                // New items go after the rows already shown. For example, with 30 rows and a reply
                // of 30, both adapters are told of 30 insertions starting at index 30.
                int positionStart = placeListAdapter.getItemCount();
                places.addAll(placeModelApiResponseList.items);
                placeListAdapter.notifyItemRangeInserted(positionStart, places.size() - positionStart);
                placeMapAdapter.notifyItemRangeInserted(positionStart, places.size() - positionStart);

                // An empty first page shows the not-found panel. Any non-empty result redraws
                // every marker, not only the markers for the new page.
                if (places.size() == 0) {
                    showView("main", "placeNotFound");
                } else {
                    showView("main");

                    initMap();
                }


            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // A reply for a list that a newer search has since replaced is dropped.
                if (searchPlaces != places) {
                    return;
                }
                if (places.size() == 0) {
                    showView("reload");
                }
            }
        });
        call.enqueue(callBack);

    }

    /**
     * Shows a display state with no extra panel.
     */
    private void showView(String displayType) {
        showView(displayType, "");
    }

    /**
     * Switches between "loading", "reload" and "main"; any other displayType hides all three.
     * Under "main", the list or map layout follows searchDisplayType, and "placeNotFound" also
     * shows the empty panel, clears the map and, in map mode, toggles the display back to the
     * list.
     */
    private void showView(String displayType, String displayTypeExt) {
        lytLoading.setVisibility(displayType.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(displayType.equals("reload") ? View.VISIBLE : View.GONE);
        if (displayType.equals("main")) {
            lytMain.setVisibility(View.VISIBLE);
            lytList.setVisibility(searchDisplayType.equals("list") ? View.VISIBLE : View.GONE);
            lytMap.setVisibility(searchDisplayType.equals("map") ? View.VISIBLE : View.GONE);
            lytPlaceNotFound.setVisibility(displayTypeExt.equals("placeNotFound") ? View.VISIBLE : View.GONE);
            if (displayTypeExt.equals("placeNotFound")) {
                if (mMap != null) {
                    mMap.clear();
                    if (searchDisplayType.equals("map"))
                        setButtonSearchDisplay();
                }
            }
        } else {
            lytMain.setVisibility(View.GONE);
        }

    }

    /**
     * Entry to the around-me flow. Without fine-location permission it asks for it, and the answer
     * arrives in onRequestPermissionsResult; otherwise it connects a new Play services client and
     * onConnected continues. The loading view stays until a later step replaces it.
     */
    private void initLocation() {
        showView("loading");
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions();
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * Builds a client wired to this activity's callbacks for the location services API; connect()
     * leads to onConnected or onConnectionFailed.
     */
    private synchronized void buildGoogleApiClient() {
        // A client an earlier location flow left connected is let go before it is replaced.
        stopLocationUpdates();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Starts three things at once: a settings check whose answer goes to onResult, a permission
     * check, and a last-location read. A cached fix searches right away; without one, updates are
     * requested and onLocationChanged searches on the first fix. If neither fine nor coarse
     * permission is granted, the search falls back to the default city and the permission button
     * is shown.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High accuracy, with updates every 15 s and never faster than every 5 s.
        mLocationRequest.setInterval(15000);
        mLocationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(this);


        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            btnGetLocationPermission.setVisibility(View.VISIBLE);
            spnSearchLocationType.setSelection(2);
            return;
        }
        userLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (userLastLocation != null) {
            search();
        } else {
            startLocationUpdates();
        }

    }

    /**
     * Sends fused updates to onLocationChanged; without permission it falls back the same way
     * onConnected does.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            btnGetLocationPermission.setVisibility(View.VISIBLE);
            spnSearchLocationType.setSelection(2);
            return;


        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Removes updates and disconnects, but only when a client is connected; otherwise it does
     * nothing, so it can be called before any client exists.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * A suspended connection ends the around-me attempt with a message and falls back to the
     * default city.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Itoast.show(activity, getString(R.string.google_api_client_connection_suspended));
        spnSearchLocationType.setSelection(2);
    }

    /**
     * A failed connection ends the attempt the same way a suspended one does.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Itoast.show(activity, getString(R.string.google_api_client_connection_failed));
        spnSearchLocationType.setSelection(2);
    }

    /**
     * Only RESOLUTION_REQUIRED acts here. Success and other codes leave the flow to the
     * last-location read and the updates already started in onConnected.
     */
    @Override
    public void onResult(@NonNull Result result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(activity, LOCATION_SETTINGS_REQUEST_CODE);

                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
        }
    }

    /**
     * Only the first fix is used. It searches around that fix, and then stopLocationUpdates
     * disconnects the client, so later fixes do not arrive.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location == null)
            return;
        userLastLocation = location;
        search();
        stopLocationUpdates();
    }

    /**
     * Asks for fine and coarse location together.
     */
    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Pausing ends updates and disconnects the client. A later around-me search needs a new
     * initLocation, for example from the spinner, the reload link or the service button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * Shown after the settings dialog is declined; it retries the whole around-me flow.
     */
    @OnClick(R.id.btn_get_location_service)
    public void btnGetLocationServiceClick() {
        initLocation();
    }

    /**
     * Shown when permission is missing or refused; it asks again.
     */
    @OnClick(R.id.btn_get_location_permission)
    public void btnGetLocationPermissionClick() {
        requestLocationPermissions();
    }

    /**
     * Sets up the map once it exists. It hides zoom, compass and toolbar, uses the title info
     * window, enables the my-location layer only with fine permission, and adds handlers for the
     * my-location button and marker taps. Both handlers return false, so the map's own default
     * action also runs.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        TitleInfoWindowAdapter adapter = new TitleInfoWindowAdapter(activity);
        mMap.setInfoWindowAdapter(adapter);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                // When a fix is found, the camera moves to it at zoom 17.
                ILocationHelper.OnSuccessFindLocationListener onSuccessFindLocationListener = new ILocationHelper.OnSuccessFindLocationListener() {
                    @Override
                    public void onFind(Location location) {
                        LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 17));
                    }
                };
                ILocationHelper.getLastLocation(activity, onSuccessFindLocationListener);
                return false;
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectMarker(marker);
                return false;
            }
        });

    }

    /**
     * Redraws one marker for each loaded place, colored by rating, fits the camera to them and
     * then selects the first one. Nothing happens before the map is ready or when there are no
     * places. Each marker's tag holds its index and place, which selectMarker and the info window
     * handler read.
     */
    private void initMap() {
        if (mMap == null)
            return;

        if (places == null || places.size() == 0)
            return;

        mMap.clear();


        // Subtracted from the screen height below, so the bounds are fitted into less than the
        // full height.
        int mapHeightInset = Utility.getPxSize(activity, 200);


        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        mapMarkers = new ArrayList<>();

        int index = 0;
        for (PlaceModel model : places) {
            LatLng pos = new LatLng(model.lat, model.lng);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(pos)
                    .title(model.title)
                    .snippet(model.address);
            int theColor;
            theColor = ColorHelper.getPlaceRateColor(activity, model.rate);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(IImage.mapMarker(activity, Utility.rateValue(model.rate), theColor)));
            Marker marker = mMap.addMarker(markerOptions);
            marker.setTag(new MapMarkerModel(index, model));
            mapMarkers.add(marker);

            index++;
        }
        // The bounds cover every marker; with a single place they are a single point.
        for (Marker marker : mapMarkers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        // The first two arguments are the map area width and height. The last one is edge
        // padding at 12% of the screen width; for example, a 1080 px width gives (int) 129.6
        // = 129 px.
        int mapWidth = getResources().getDisplayMetrics().widthPixels;
        int mapHeight = getResources().getDisplayMetrics().heightPixels - mapHeightInset;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, (int) (mapWidth * 0.12));

        mMap.animateCamera(cu);

        // Selecting the first marker also scrolls the carousel to it and asks for a zoom-15 move
        // onto it after the fit animation has been requested.
        selectMarker(mapMarkers.get(0));


        // Tapping an info window opens the place stored in that marker's tag; a marker without a
        // tag does nothing.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getTag() != null) {
                    MapMarkerModel mapMarkerModel = (MapMarkerModel) marker.getTag();
                    Intent intent = new Intent(activity, PlaceViewActivity.class);
                    intent.putExtra("PLACE_ID", mapMarkerModel.place.remoteId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Moves the highlight. The previous marker gets its rating color back, and the new one is
     * drawn in the primary color with its info window open. The carousel then scrolls to its index
     * and the camera zooms to 15 on it. The marker must carry a MapMarkerModel tag, as every
     * marker from initMap does.
     */
    private void selectMarker(final Marker marker) {
        if (mSelectedMarker != null) {
            MapMarkerModel mapMarkerModel = (MapMarkerModel) mSelectedMarker.getTag();
            if (mapMarkerModel != null) {
                int theColor;
                theColor = ColorHelper.getPlaceRateColor(activity, mapMarkerModel.place.rate);
                Bitmap markerBitmap = IImage.mapMarker(activity, Utility.rateValue(mapMarkerModel.place.rate), theColor);
                mSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            }
        }

        mSelectedMarker = marker;

        MapMarkerModel mapMarkerModel = (MapMarkerModel) marker.getTag();

        Bitmap markerBitmap = IImage.mapMarker(activity, Utility.rateValue(mapMarkerModel.place.rate), getResources().getColor(R.color.colorPrimary));
        mSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        mSelectedMarker.showInfoWindow();


        rvPlacesMap.smoothScrollToPosition(mapMarkerModel.position);

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));


    }

    /**
     * Searches around the current camera center, keeping that point in selectedLat and selectedLng
     * like a picked one. The flag stops the selected-location listener from opening the picker for
     * this programmatic selection.
     */
    @OnClick(R.id.btn_map_search)
    void btnSearchMapClick() {
        if (mMap == null)
            return;

        LatLng latLng = mMap.getCameraPosition().target;
        selectedLat = latLng.latitude;
        selectedLng = latLng.longitude;
        openSelectLocationMap = false;
        spnSearchLocationType.setSelection(1);
        search("selectedLocation");
    }

    /**
     * Sets up the text field and both spinners. The clear button follows whether the field has
     * text, and the keyboard's search action runs search() for the current spinner position.
     */
    private void initToolbar() {
        edtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnSearchClear.setVisibility(edtSearchText.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });


        CityModel cityModel = CityModel.get(defaultCityId);

        List<ItemModel> locationTypes = new ArrayList<>();
        locationTypes.add(new ItemModel(1, getString(R.string.around_me)));
        locationTypes.add(new ItemModel(2, getString(R.string.selected_location)));
        // Spinner ids 1 to 3 sit at positions 0 to 2. search() relies on this order. A default
        // city that does not resolve is left to search("defaultCity") to report.
        locationTypes.add(new ItemModel(3, String.format(getString(R.string.selected_city_location), cityModel != null ? cityModel.title : "")));
        RtlSpinnerAdapter locationTypeAdapter = new RtlSpinnerAdapter(activity, locationTypes, R.layout.adapter_spinner_view_icon_place_holder, 0);
        spnSearchLocationType.setAdapter(locationTypeAdapter);

        // Dispatches on item id and also fires when the same item is picked again, so choosing it
        // again reruns that path. Id 2 opens the picker, seeded with the earlier point when both
        // coordinates are non-zero, and its answer returns to onActivityResult. Id 3 refreshes the
        // user position first and searches the default city whether or not a fix is found.
        spnSearchLocationType.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch ((int) id) {
                    case 1:
                        initLocation();
                        break;
                    case 2:

                        if (!openSelectLocationMap) {
                            openSelectLocationMap = true;
                            return;
                        }

                        Intent intent = new Intent(activity, SelectLocationMapActivity.class);
                        if (selectedLat != 0 && selectedLng != 0) {
                            intent.putExtra("LAT", selectedLat);
                            intent.putExtra("LNG", selectedLng);
                        }
                        startActivityForResult(intent, SELECT_LOCATION_REQUEST_CODE);
                        break;
                    case 3:
                        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
                            @Override
                            public void onFind(Location location) {
                                userLastLocation = location;
                                search("defaultCity");
                            }
                        }, new ILocationHelper.OnFailureFindLocationListener() {
                            @Override
                            public void onFailure() {
                                search("defaultCity");
                            }
                        });
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Sort ids are 1 for distance and 2 for rating; search(String) copies the selected id into
        // the criteria.
        List<ItemModel> sortTypes = new ArrayList<>();
        sortTypes.add(new ItemModel(1, getString(R.string.sort_distance)));
        sortTypes.add(new ItemModel(2, getString(R.string.rate)));

        RtlSpinnerAdapter sortTypeAdapter = new RtlSpinnerAdapter(activity, sortTypes, R.layout.adapter_spinner_view_icon_sort, 0);
        spnSearchSort.setAdapter(sortTypeAdapter);
        // Each sort selection reruns the whole search from page one, once activityIsLoad is set.
        spnSearchSort.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!activityIsLoad)
                    return;
                search();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Hides the soft keyboard of the search field's window before a search.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                edtSearchText.getWindowToken(), 0);
    }

    /**
     * Clearing the text reruns the search without it.
     */
    @OnClick(R.id.btn_search_clear)
    public void btnToolbarSearchClearClick() {
        edtSearchText.setText("");
        btnSearchClear.setVisibility(View.GONE);
        search();
    }

    @OnClick(R.id.btn_search_display)
    public void btnSearchDisplayClick() {
        setButtonSearchDisplay();
    }

    /**
     * Toggles between list and map; the button then shows the icon and label of the other mode.
     */
    private void setButtonSearchDisplay() {
        if (searchDisplayType.equals("list")) {
            searchDisplayType = "map";
            imgBtnSearchDisplayIcon.setImageResource(R.drawable.ic_list);
            txtBtnSearchDisplayText.setText(getString(R.string.btn_display_list));
            lytList.setVisibility(View.GONE);
            lytMap.setVisibility(View.VISIBLE);
        } else {
            searchDisplayType = "list";
            imgBtnSearchDisplayIcon.setImageResource(R.drawable.ic_map_direction);
            txtBtnSearchDisplayText.setText(getString(R.string.btn_display_map));
            lytMap.setVisibility(View.GONE);
            lytList.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        finish();
    }

    /**
     * Handles three results. If the settings dialog is accepted, around me is selected again and
     * its listener restarts initLocation; if declined, the service button is shown and the search
     * falls back to the default city. A picker result with both coordinates searches around them.
     * A filter result replaces the whole criteria from the returned JSON, updates the badge and
     * reruns the search, and search(String) then rewrites the center and sort.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            activityIsLoad = true;
            switch (resultCode) {
                case RESULT_OK:
                    spnSearchLocationType.setSelection(0);
                    btnGetLocationService.setVisibility(View.GONE);
                    break;
                default:
                    showView("main");
                    btnGetLocationService.setVisibility(View.VISIBLE);
                    spnSearchLocationType.setSelection(2);

                    break;
            }
        }

        if (requestCode == SELECT_LOCATION_REQUEST_CODE && data != null) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("LAT") && data.hasExtra("LNG")) {
                    selectedLat = data.getExtras().getDouble("LAT");
                    selectedLng = data.getExtras().getDouble("LNG");
                    search("selectedLocation");
                }
            }
        }
        if (requestCode == FILTER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("ITEM_OBJ")) {
                placeSearchModel = Utility.fromJson(data.getExtras().getString("ITEM_OBJ"), PlaceSearchModel.class);
                if (placeSearchModel.getFilterCount() > 0) {
                    txtFiltersCount.setText(String.valueOf(placeSearchModel.getFilterCount()));
                    txtFiltersCount.setVisibility(View.VISIBLE);
                } else {
                    txtFiltersCount.setVisibility(View.GONE);
                }
                search();
            }
        }
    }

    /**
     * When permission is granted, around me is selected again, and its listener runs initLocation,
     * which now gets past the permission check.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    activityIsLoad = true;
                    spnSearchLocationType.setSelection(0);
                    btnGetLocationPermission.setVisibility(View.GONE);

                } else {
                    btnGetLocationPermission.setVisibility(View.VISIBLE);
                    // Refused, or only approximate location given: the search falls back to the
                    // default city, as it does without a fix.
                    spnSearchLocationType.setSelection(2);
                }
                return;
            }
        }
    }

    /**
     * The criteria go to the filter screen as JSON in ITEM_OBJ and come back the same way in
     * onActivityResult.
     */
    @OnClick(R.id.btn_search_filters)
    public void btnSearchFiltersClick() {
        Intent intent = new Intent(activity, PlaceSearchFilterActivity.class);
        intent.putExtra("ITEM_OBJ", Utility.toJson(placeSearchModel));
        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }

    /**
     * Reload always restarts the around-me flow, whatever entry the spinner shows.
     */
    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        initLocation();
    }


    @OnClick(R.id.btn_add_place)
    public void btnAddPlaceClick() {
        Intent intent = new Intent(activity, PlaceAddActivity.class);
        startActivity(intent);
    }

    /**
     * Registers one guide on the location-type spinner and displays it under this screen's key.
     */
    public void showGuideView() {
        GuideViewHelper helper = new GuideViewHelper(activity);

        helper.addGuideView(spnSearchLocationType, getString(R.string.gv_search_type_title), getString(R.string.gv_search_type_description), "rectangle");

        helper.display("placeSearchActivity");
    }
}
