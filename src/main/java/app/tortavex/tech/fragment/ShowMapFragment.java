/*
 * Hosts a non-interactive map that shows a single point, with or without a marker. The point comes
 * from a constructor or, after recreation, from the saved state. init asks the child
 * SupportMapFragment for its map asynchronously; when the map arrives, a default point is filled
 * in if needed, the point is drawn, and the gestures and controls set below are turned off.
 * setMarker, clearMarker and moveCamera let the host change the map later, but each returns
 * without effect until the map has arrived and mMap is set.
 */
package app.tortavex.tech.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.model.CityModel;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShowMapFragment extends BaseFragment {

	/**
	 * Null until onMapReady runs; the public methods check it, so calls made earlier are silently
	 * dropped.
	 */
	private GoogleMap mMap;
	private double lat;
	private double lng;
	/**
	 * When true the point gets a marker at zoom 16; otherwise the camera only centres there at
	 * zoom 10.
	 */
	private boolean setMarker;

	public ShowMapFragment()
	{
		// Required empty public constructor
	}

	public ShowMapFragment(double lat, double lng)
	{
		this.lat = lat;
		this.lng = lng;
	}

	public ShowMapFragment(double lat, double lng, boolean setMarker)
	{
		this.lat = lat;
		this.lng = lng;
		this.setMarker = setMarker;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates (rotation, process restore) comes through the empty
		// constructor, so the point and the marker flag are taken back from its saved state.
		if (savedInstanceState != null) {
			lat = savedInstanceState.getDouble("LAT");
			lng = savedInstanceState.getDouble("LNG");
			setMarker = savedInstanceState.getBoolean("SET_MARKER");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys onCreate reads, including any default that onMapReady has
		// written into lat and lng, so a restored fragment shows the same point.
		outState.putDouble("LAT", lat);
		outState.putDouble("LNG", lng);
		outState.putBoolean("SET_MARKER", setMarker);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_show_map, container, false);
		ButterKnife.bind(this, view);

		init();

		return view;
	}

	private void init()
	{
		// The map is the child fragment with id g_map in fragment_show_map; if that layout lacks
		// it, findFragmentById gives null and the next call throws.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.g_map);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				mMap = googleMap;

				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				// Removes anything already on the map before the point is drawn.
				googleMap.clear();

				// Zero in either coordinate counts as unset. Example: with the empty constructor
				// lat and lng are 0.0, so the default city's coordinates are used when
				// defaultCityId is non-zero and CityModel finds that city, and the fixed pair
				// below otherwise.
				if (lat == 0 || lng == 0) {
					if (defaultCityId != 0 && CityModel.get(defaultCityId) != null) {
						CityModel city = CityModel.get(defaultCityId);
						lat = city.lat;
						lng = city.lng;
					} else {
						lat = 35.715298;
						lng = 51.404343;
					}
				}

				if (setMarker) {
					// Safe to call here because mMap was assigned at the top of this callback.
					setMarker(lat, lng);
				} else {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(lat, lng), 10));
				}

				// Disable My Location Button
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);

				// Disable Scroll Navigation
				googleMap.getUiSettings().setScrollGesturesEnabled(false);

				// Disable Rotate and Tilt
				googleMap.getUiSettings().setRotateGesturesEnabled(false);
				googleMap.getUiSettings().setTiltGesturesEnabled(false);

				// Disable Zoom Function
				googleMap.getUiSettings().setZoomGesturesEnabled(false);

				// Disable Zoom Button
				googleMap.getUiSettings().setZoomControlsEnabled(false);
			}
		});
	}

	public void setMarker(double lat, double lng)
	{
		if (mMap == null)
			return;

		// Clearing first keeps at most one marker on the map.
		mMap.clear();

		LatLng latLng = new LatLng(lat, lng);
		MarkerOptions markerOptions = new MarkerOptions()
							.title(getString(R.string.selected_location))
							.position(latLng)
							.icon(IImage.bitmapFromResource(activity, R.drawable.ic_map_marker));
		mMap.addMarker(markerOptions);
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
	}

	public void clearMarker()
	{
		if (mMap == null)
			return;

		mMap.clear();
	}

	public void moveCamera(double lat, double lng)
	{
		if (mMap == null)
			return;

		LatLng latLng = new LatLng(lat, lng);
		// Uses zoom 15 rather than setMarker's 16 and leaves any existing marker in place.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
	}

}
