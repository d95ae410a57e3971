package app.tortavex.tech.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.ILocationHelper;
import app.tortavex.tech.helper.IPermissionHelper;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.model.CityModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Map picker with a fixed pin in the middle of the map. Confirm returns the map's centre as LAT
 * and LNG (doubles). It starts at the LAT/LNG extras, or the default city, or a fixed point, and
 * the permission and location-service buttons let the user jump to their own position.
 */
public class SelectLocationMapActivity extends BaseActivity implements OnMapReadyCallback {

    private final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    private final int LOCATION_SETTINGS_REQUEST_CODE = 1002;

    @BindView(R.id.btn_get_location_permission)
    Button btnGetLocationPermission;
    @BindView(R.id.btn_get_location_service)
    Button btnGetLocationService;

    private GoogleMap mMap;

    /**
     * The point that confirm returns. It starts at the start point and follows the camera once the
     * map has moved.
     */
    private double lat;
    private double lng;
    private boolean hasStartPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_map);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_select_location_map), false);

        // Callers send LAT and LNG only when they already have a point.
        Intent intent = getIntent();
        lat = intent.getDoubleExtra("LAT", 0);
        lng = intent.getDoubleExtra("LNG", 0);
        hasStartPoint = lat != 0 && lng != 0;
        if (!hasStartPoint) {
            CityModel city = defaultCityId != 0 ? CityModel.get(defaultCityId) : null;
            if (city != null) {
                lat = city.lat;
                lng = city.lng;
            } else {
                lat = 35.715298;
                lng = 51.404343;
            }
        }

        btnGetLocationPermission.setVisibility(View.GONE);
        btnGetLocationService.setVisibility(View.GONE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.g_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Only the buttons are set up here. Moving to the user waits for the map, in onMapReady.
        initLocation(false);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), hasStartPoint ? 16 : 12));

        // The pin is drawn over the middle of the map, so the picked point is the camera target.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng target = mMap.getCameraPosition().target;
                lat = target.latitude;
                lng = target.longitude;
            }
        });

        // With no start point, the user's own position is a better start than the city centre.
        initLocation(!hasStartPoint);
    }

    /**
     * Shows the permission button while fine location is not granted and the service button while
     * location services are off. Otherwise, with moveToUser, the map moves to the last known
     * position.
     */
    @SuppressLint("MissingPermission")
    private void initLocation(boolean moveToUser) {
        if (!IPermissionHelper.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            btnGetLocationPermission.setVisibility(View.VISIBLE);
            btnGetLocationService.setVisibility(View.GONE);
            return;
        }
        btnGetLocationPermission.setVisibility(View.GONE);

        if (!ILocationHelper.checkLocationService(activity)) {
            btnGetLocationService.setVisibility(View.VISIBLE);
            return;
        }
        btnGetLocationService.setVisibility(View.GONE);

        if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }

        if (!moveToUser) {
            return;
        }
        // Only the camera moves here; the picked point follows it in onCameraIdle.
        ILocationHelper.getLastLocation(activity, new ILocationHelper.OnSuccessFindLocationListener() {
            @Override
            public void onFind(Location location) {
                if (mMap != null) {
                    LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 17));
                }
            }
        });
    }

    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE
        );
    }

    @OnClick(R.id.btn_get_location_permission)
    public void btnGetLocationPermissionClick() {
        requestLocationPermissions();
    }

    /**
     * With location services still off, the settings dialog opens; the answer comes back in
     * onActivityResult.
     */
    @OnClick(R.id.btn_get_location_service)
    public void btnGetLocationServiceClick() {
        if (!ILocationHelper.checkLocationService(activity)) {
            ILocationHelper.showErrorDialog(activity, LOCATION_SETTINGS_REQUEST_CODE);
            return;
        }
        initLocation(true);
    }

    @OnClick(R.id.btn_confirm_selected_location)
    public void btnConfirmSelectedLocationClick() {
        Intent data = new Intent();
        data.putExtra("LAT", lat);
        data.putExtra("LNG", lng);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen gives no useful result code, so the service is checked again.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            initLocation(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation(true);
            } else {
                btnGetLocationPermission.setVisibility(View.VISIBLE);
                Itoast.show(activity, getString(R.string.location_permission_required));
            }
        }
    }
}
