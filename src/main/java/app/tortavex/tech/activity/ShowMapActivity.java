/*
 * Shows one place on a Google map. onCreate reads the coordinates, title and address from the
 * launching intent, and closes with a toast if either coordinate extra is missing. Once the map
 * fragment delivers its map asynchronously, a marker with an open info window is placed and the
 * camera jumps to it. The user's own location layer is turned on only if fine location permission
 * is already granted. The direction button passes the same coordinates to a directions intent.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.TitleInfoWindowAdapter;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShowMapActivity extends BaseDialogActivity {


    /**
     * Stays null until onMapReady runs; only that callback sets and uses it.
     */
    private GoogleMap mMap;
    private double lat;
    private double lng;
    private String title;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_show_map));

        try {
            Intent intent = getIntent();

            // Both coordinates are required, while title and address fall back to empty strings.
            // The bare Exception has no message, so the catch shows the generic retry text.
            if (!intent.hasExtra("LAT") || !intent.hasExtra("LNG"))
                throw new Exception();

            this.lat = intent.getExtras().getDouble("LAT");
            this.lng = intent.getExtras().getDouble("LNG");
            this.title = intent.getExtras().getString("TITLE", "");
            this.address = intent.getExtras().getString("ADDRESS", "");
        } catch (Exception ex) {
            String message = ex.getMessage() == null || ex.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : ex.getMessage();
            Itoast.show(activity, message);
            finish();
            // finish() does not end onCreate, so this return keeps the map setup from running with
            // unset coordinates.
            return;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.g_map);
        // The callback runs later on the main thread, by which time lat, lng, title and address
        // are set.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;

                mMap.getUiSettings().setMapToolbarEnabled(false);
                mMap.getUiSettings().setCompassEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);


                // The adapter decides how the marker's title and snippet are drawn in the info
                // window.
                TitleInfoWindowAdapter adapter = new TitleInfoWindowAdapter(activity);
                mMap.setInfoWindowAdapter(adapter);

                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Clearing first removes any earlier markers, so only this place is shown.
                googleMap.clear();

                LatLng latLng = new LatLng(lat, lng);

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .title(title)
                        .snippet(address)
                        .icon(IImage.bitmapFromResource(activity, R.drawable.ic_map_marker));

                // showInfoWindow opens the bubble at once instead of waiting for a tap on the
                // marker.
                googleMap.addMarker(markerOptions).showInfoWindow();
                // moveCamera jumps without animation to zoom level 17, centred on the marker.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                // setMyLocationEnabled requires the permission, so it is called only when the
                // permission is already granted; no request is made here.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_direction)
    public void btnDirectionClick() {
        // Sends the coordinates read from the intent, not the map's current camera position.
        Utility.startDirectionIntent(activity, lat, lng);
    }
}
