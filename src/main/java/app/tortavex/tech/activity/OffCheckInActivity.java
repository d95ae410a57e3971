/*
 * Checks a logged-in user in to an offer passed as JSON, sending the device's current latitude and
 * longitude to the server and showing the result. onCreate validates the login and the extras,
 * then initLocation either asks for location permission or connects a Google API client.
 * onConnected checks the location settings and takes the last known location, or starts updates
 * when there is none. The first location from either path goes to checkIn, whose reply fills the
 * main view with a success or an error state. The permission and settings dialogs report back
 * through onRequestPermissionsResult and onActivityResult, which restart initLocation or show a
 * location error.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OffApi;
import app.tortavex.tech.api.response.ApiResponseOffCheckIn;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.OffModel;
import app.tortavex.tech.view.TextToggleView;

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

import retrofit2.Call;
import retrofit2.Response;

public class OffCheckInActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback,
        LocationListener {

    /**
     * The two request codes tell the settings dialog result apart from the permission dialog
     * result.
     */
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 1001;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1002;

    /**
     * Stays null until initLocation runs with permission granted; each such call builds and
     * connects a new client.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Must be set before checkIn runs, since checkIn reads its coordinates.
     */
    private Location mLastLocation;

    private OffApi offApi;
    /**
     * Parsed from OFF_OBJ. Its remoteId is sent with the check-in, and its title and description
     * are shown on success.
     */
    private OffModel off;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_location_error)
    ViewGroup lytLocationError;

    @BindView(R.id.txt_location_error)
    TextView txtLocationError;
    @BindView(R.id.txt_check_in)
    TextView txtCheckIn;

    @BindView(R.id.img_check_in)
    ImageView imgCheckIn;

    @BindView(R.id.lyt_off_descriptions)
    ViewGroup lytOffDescriptions;
    @BindView(R.id.txt_check_in_date)
    TextView txtCheckInDate;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.txt_off_description)
    TextToggleView txtOffDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_check_in);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_off_check_in));
        // A touch outside the window does not close the screen while the check-in is in progress.
        setFinishOnTouchOutside(false);

        try {
            // The login message becomes the toast text; the bare exceptions below carry no
            // message, so the generic error text is shown for them.
            if (!userSession.isLoggedIn())
                throw new Exception(getString(R.string.please_login));
            Intent intent = getIntent();
            if (!intent.hasExtra("OFF_OBJ"))
                throw new Exception();
            off = Utility.fromJson(intent.getExtras().getString("OFF_OBJ"), OffModel.class);
        } catch (Exception e) {
            String message = (e.getMessage() != null && !e.getMessage().isEmpty()) ?
                    e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            finish();
            return;
        }

        offApi = retrofit.create(OffApi.class);
        initLocation();
    }

    private void checkIn() {
        showView("loading");
        // Coordinates go as their decimal string form, so a latitude of 35.7 is sent as "35.7".
        Call<ApiResponseOffCheckIn> call = offApi.checkIn(
                off.remoteId,
                String.valueOf(mLastLocation.getLatitude()),
                String.valueOf(mLastLocation.getLongitude())
        );

        ICallBack<ApiResponseOffCheckIn> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseOffCheckIn>() {
            @Override
            public void onResponse(Response<ApiResponseOffCheckIn> response) {
                ApiResponseOffCheckIn data = response.body();
                // Success needs both a body and a true state. A body with state false shows the
                // server's message, and a missing body shows the generic error.
                if (data != null && data.state) {
                    txtCheckIn.setText(off.title);
                    imgCheckIn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_vip_user));
                    lytOffDescriptions.setVisibility(View.VISIBLE);
                    txtCheckInDate.setText(data.date);
                    txtOffDescription.setText(off.description);
                } else {
                    txtCheckIn.setText(data != null ? data.message : getString(R.string.error_please_try_again));
                    imgCheckIn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_error));
                    lytOffDescriptions.setVisibility(View.GONE);
                }
                showView("main");
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // A network failure closes the screen instead of offering a retry.
                Itoast.show(activity, getString(R.string.error_please_try_again));
                finish();
            }
        });
        call.enqueue(callBack);
    }


    private void initLocation() {
        showView("loading");
        int locationPermissionCheck =
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only fine location is checked here, so the permission dialog opens whenever fine
        // location is missing; its result comes back in onRequestPermissionsResult.
        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions();
            return;
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for high accuracy, an update about every 15 seconds and none faster than every 5
        // seconds.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(15 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The settings result arrives later in onResult; the code below goes on without waiting
        // for it.
        result.setResultCallback(this);

        int locationPermissionCheck =
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermissionCheck =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // From here on, either fine or coarse permission is enough to read the location.
        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions();
            return;
        }

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // The last known location can be null. In that case, updates are requested and
        // onLocationChanged does the check-in.
        if (mLastLocation != null) {
            checkIn();
        } else {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        int locationPermissionCheck =
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermissionCheck =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions();
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    private void stopLocationUpdates() {
        // The client is null when permission was never granted and is not yet connected while
        // connect is pending; both cases skip removal.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            // After this disconnect, a later initLocation builds and connects a fresh client.
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull Result result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                break;
            // The system dialog to turn on location reports to onActivityResult with
            // LOCATION_SETTINGS_REQUEST_CODE. SUCCESS and any other status need nothing here.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(activity, LOCATION_SETTINGS_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {

                }
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored, and updates keep running.
        if (location == null)
            return;
        mLastLocation = location;
        // Removing updates after the first fix keeps later fixes from sending further check-ins.
        checkIn();
        stopLocationUpdates();
    }

    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                LOCATION_PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            // After the user enables location, the whole flow starts again from initLocation;
            // declining shows the service error text.
            if (resultCode == RESULT_OK)
                initLocation();
            else
                showView("locationServiceError");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first result, fine location, is checked, since it is first in the requested
            // array; a denial or an empty result shows the permission error.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else
                showView("locationPermissionError");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen removes updates and disconnects, so no location fixes arrive while it
        // is paused.
        stopLocationUpdates();
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Retries the whole location flow from the error layout.
        initLocation();
    }

    private void showView(String name) {
        lytMain.setVisibility(name.equals("main") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(name.equals("loading") ? View.VISIBLE : View.GONE);
        // Both location error names share one layout and differ only in the message; any other
        // name hides that layout.
        if (name.equals("locationServiceError") || name.equals("locationPermissionError")) {
            lytLocationError.setVisibility(View.VISIBLE);
            if (name.equals("locationServiceError"))
                txtLocationError.setText(getString(R.string.gps_on_required));
            else
                txtLocationError.setText(getString(R.string.location_permission_required));
        } else
            lytLocationError.setVisibility(View.GONE);
    }
}
