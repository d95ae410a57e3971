package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.model.PlaceModel;

import com.google.android.gms.common.api.GoogleApiClient;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchActivityTest extends AppTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PlaceSearchActivity search(Intent intent) {
        PlaceSearchActivity s = open(PlaceSearchActivity.class, intent);
        shadowOf(app()).clearNextStartedActivities();
        return s;
    }

    private void shown(Activity s) {
        waitFor(() -> s.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
    }

    private String title(Activity s, int list, int pos) {
        return text(row(s, list, pos), R.id.txt_title);
    }

    private void typeAndSearch(Activity s, String text) {
        EditText edt = s.findViewById(R.id.edt_search_text);
        edt.setText(text);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void textSearchPagesSortsSwitchesToMapAndOpensAPlace() {
        launchAsReturningPhone(1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_TEXT", true));
        shown(s);
        // 48 places in Tehran: the first page of 30, then the rest as the list scrolls to its end.
        assertEquals(30, count(s, R.id.rv_places_list));
        RecyclerView list = s.findViewById(R.id.rv_places_list);
        row(s, R.id.rv_places_list, 0);
        list.scrollBy(0, 100000);
        waitFor(() -> count(s, R.id.rv_places_list) == 48);

        // Sort by rate reruns the search: best first.
        ((Spinner) s.findViewById(R.id.spn_search_sort)).setSelection(1);
        waitFor(() -> count(s, R.id.rv_places_list) == 30);
        float previous = Float.MAX_VALUE;
        for (int i = 0; i < 5; i++) {
            float rate = Float.parseFloat(text(row(s, R.id.rv_places_list, i), R.id.txt_rate));
            assertTrue(rate <= previous);
            previous = rate;
        }

        typeAndSearch(s, "napoli");
        waitFor(() -> count(s, R.id.rv_places_list) == 1);
        assertEquals("Napoli Slice", title(s, R.id.rv_places_list, 0));
        row(s, R.id.rv_places_list, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(PlaceViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3L, intent.getLongExtra("PLACE_ID", 0));

        click(s, R.id.btn_search_display);
        assertEquals(View.VISIBLE, s.findViewById(R.id.lyt_map).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.lyt_list).getVisibility());
        assertEquals(1, count(s, R.id.rv_places_map));

        // No result: the not-found layout, and map mode goes back to the list.
        typeAndSearch(s, "zzz");
        waitFor(() -> s.findViewById(R.id.lyt_place_not_found).getVisibility() == View.VISIBLE);
        assertEquals(0, count(s, R.id.rv_places_list));
        click(s, R.id.btn_add_place);
        assertEquals(PlaceAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aroundMeSearchesNearTheDeviceOnTheMap() {
        launchAsReturningPhone(1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_AROUND_ME", true));
        // the first frame: the spinners announce their selection before the user answers
        waitFor(() -> true);
        // The permission prompt is answered yes; Play location then hands the screen a fix in Isfahan.
        assertEquals(LOCATION[0], shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(LOCATION);
        s.onRequestPermissionsResult(1004, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        s.onLocationChanged(at(32.65, 51.67));
        // Play services here would report the connection as failed later; on a phone it connected,
        // gave the fix and the screen let it go. The test ends the attempt as that would.
        ((GoogleApiClient) ReflectionHelpers.getField(s, "mGoogleApiClient")).disconnect();
        shown(s);
        assertEquals(View.VISIBLE, s.findViewById(R.id.lyt_map).getVisibility());
        assertEquals(2, count(s, R.id.rv_places_map));
        assertEquals("Bridge View Cafe", title(s, R.id.rv_places_map, 0));
    }

    @Test
    public void aChipSearchWithoutAFixFallsBackToTheCity() {
        launchAsReturningPhone(1);
        // From a place's cuisine chip (Italian); location refused.
        PlaceSearchActivity s = search(new Intent().putExtra("CUISINE_ID", 2L));
        assertEquals("1", text(s, R.id.txt_filters_count));
        s.onRequestPermissionsResult(1004, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, s.findViewById(R.id.btn_get_location_permission).getVisibility());
        // Refused: the city's Italian places at once.
        shown(s);
        assertEquals(2, count(s, R.id.rv_places_list));
        assertEquals("Napoli Slice", title(s, R.id.rv_places_list, 0));
        assertEquals("Grand Food Court", title(s, R.id.rv_places_list, 1));

        // Back to "around me" and a search straight away, with no fix yet: it says so and searches
        // the city again.
        ((Spinner) s.findViewById(R.id.spn_search_location)).setSelection(0);
        typeAndSearch(s, "");
        assertEquals(app().getString(R.string.error_user_location_not_found), toastText());
        shown(s);
        assertEquals(2, count(s, R.id.rv_places_list));
    }

    @Test
    public void aDefaultCityNotStoredIsReportedOnASearch() {
        // A city chosen, but the cities were never stored on this phone.
        pref().write("DEFAULT_CITY_ID", 1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_TEXT", true));
        waitFor(() -> s.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.error_default_city_not_found), toastText());
    }

    @Test
    public void filtersNarrowTheSearchAndCanBeRemoved() {
        launchAsReturningPhone(1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_TEXT", true));
        shown(s);
        click(s, R.id.btn_search_filters);
        Intent toFilter = nextStarted();
        PlaceSearchFilterActivity filter = open(PlaceSearchFilterActivity.class, toFilter);
        row(filter, R.id.rv_categories, 1).performClick();
        click(filter, R.id.btn_facility);
        Intent toItems = nextStarted();
        SelectItemActivity items = open(SelectItemActivity.class, toItems);
        row(items, R.id.rv_items, 0).performClick();
        row(items, R.id.rv_items, 2).performClick();
        click(items, R.id.btn_toolbar_ok);
        shadowOf(filter).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals("2 selected", text(filter, R.id.txt_facility));
        filter.findViewById(R.id.cb_club_state).performClick();
        click(filter, R.id.btn_do_filter);
        assertTrue(filter.isFinishing());
        // Cafes with Wi-Fi or outdoor seating in the club: one place.
        shadowOf(s).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals("4", text(s, R.id.txt_filters_count));
        waitFor(() -> count(s, R.id.rv_places_list) == 1);
        assertEquals("Blue Cup Cafe", title(s, R.id.rv_places_list, 0));

        click(s, R.id.btn_search_filters);
        toFilter = nextStarted();
        filter = open(PlaceSearchFilterActivity.class, toFilter);
        assertTrue(((CheckBox) filter.findViewById(R.id.cb_club_state)).isChecked());
        click(filter, R.id.txt_remove_filters);
        assertTrue(shadowOf(filter).getResultIntent().getBooleanExtra("REMOVE_FILTERS", false));
        shadowOf(s).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(View.GONE, s.findViewById(R.id.txt_filters_count).getVisibility());
        waitFor(() -> count(s, R.id.rv_places_list) == 30);

        // Opened without the model, the filter screen closes with a toast.
        filter = open(PlaceSearchFilterActivity.class);
        assertTrue(filter.isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
    }

    @Test
    public void aPointPickedOnTheMapIsSearchedAround() {
        launchAsReturningPhone(1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_TEXT", true));
        shown(s);
        Spinner location = s.findViewById(R.id.spn_search_location);
        location.setSelection(1);
        Intent toMap = nextStarted();
        assertEquals(SelectLocationMapActivity.class.getName(), toMap.getComponent().getClassName());
        // Picker closed without a point: a search says so and falls back to the city.
        shadowOf(s).receiveResult(toMap, Activity.RESULT_CANCELED, null);
        typeAndSearch(s, "");
        assertEquals(app().getString(R.string.not_select_location), toastText());
        waitFor(() -> location.getSelectedItemPosition() == 2 && count(s, R.id.rv_places_list) == 30);

        location.setSelection(1);
        toMap = nextStarted();
        assertFalse(toMap.hasExtra("LAT"));
        SelectLocationMapActivity map = open(SelectLocationMapActivity.class, toMap);
        click(map, R.id.btn_confirm_selected_location);
        // The map is not drawn here, so the pin stays on its start: the default city's centre.
        assertEquals(35.715298, shadowOf(map).getResultIntent().getDoubleExtra("LAT", 0), 1e-6);
        // The user moved the map to Isfahan before confirming.
        shadowOf(s).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("LAT", 32.65).putExtra("LNG", 51.67));
        waitFor(() -> count(s, R.id.rv_places_list) == 2);
        assertEquals("Bridge View Cafe", title(s, R.id.rv_places_list, 0));

        // Picking again starts the picker on the point.
        location.setSelection(1);
        map = open(SelectLocationMapActivity.class, nextStarted());
        click(map, R.id.btn_confirm_selected_location);
        assertEquals(32.65, shadowOf(map).getResultIntent().getDoubleExtra("LAT", 0), 1e-6);
        assertEquals(51.67, shadowOf(map).getResultIntent().getDoubleExtra("LNG", 0), 1e-6);
    }

    @Test
    public void aRowReboundToAPlaceWithNoCategoriesShowsNone() {
        launchAsReturningPhone(1);
        PlaceSearchActivity s = search(new Intent().putExtra("SEARCH_TEXT", true));
        shown(s);
        RecyclerView list = s.findViewById(R.id.rv_places_list);
        View first = row(list, 0);
        assertFalse(text(first, R.id.txt_categories).isEmpty());
        // Say the first place is the dearest and the second, with no categories, the cheapest:
        // the first row's holder is recycled for the second.
        List<PlaceModel> places = ReflectionHelpers.getField(s, "places");
        PlaceAdapter.ItemViewHolder holder = (PlaceAdapter.ItemViewHolder) list.getChildViewHolder(first);
        places.get(0).q5Value = 9;
        ((PlaceAdapter) list.getAdapter()).onBindViewHolder(holder, 0);
        places.get(1).categories = new ArrayList<>();
        places.get(1).q5Value = 1;
        ((PlaceAdapter) list.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals(places.get(1).title, text(first, R.id.txt_title));
        assertEquals("", text(first, R.id.txt_categories));
        // One coin lit: the second is back to the default color.
        assertEquals(new PorterDuffColorFilter(app().getColor(R.color.colorSilver), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) first.findViewById(R.id.img_coin_2)).getColorFilter());
    }
}
