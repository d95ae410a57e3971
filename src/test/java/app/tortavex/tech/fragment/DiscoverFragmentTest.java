/*
 * Checks the discover tab of the main screen. Each list of the city index (shortcuts, collections,
 * active users, per-collection place and ad lists, brands and magazine posts) is counted against
 * the stub server's data. A row or a more button in each list is tapped, and the intent it starts
 * is read. Loading is asynchronous, so the tests first wait for the magazine list to get an
 * adapter. Other tests start pull to refresh through the layout's private listener, show the
 * reload view for an unknown city or an unreachable server, and destroy the screen while a refresh
 * is in flight.
 */
package app.tortavex.tech.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class DiscoverFragmentTest extends AppTest {

    private MainActivity loaded() {
        MainActivity main = openMain(1);
        // The magazine list getting an adapter is taken as the sign that the index reply has been
        // bound.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_mag)).getAdapter() != null);
        return main;
    }

    /** Lays the list out, taps row pos and returns what it started. */
    private Intent tap(RecyclerView rv, int pos) {
        // performClick runs the row's listener, and nextStarted takes the intent that listener
        // started.
        row(rv, pos).performClick();
        return nextStarted();
    }

    private Intent more(View sectionTitle) {
        sectionTitle.findViewById(R.id.btn_more).performClick();
        return nextStarted();
    }

    private static String screen(Intent intent) {
        // Strips everything up to the last dot, so .activity.PlaceSearchActivity becomes
        // PlaceSearchActivity. This works whether or not the short name keeps part of its package.
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void discoverShowsTheCityIndexAndEachRowOpensItsScreen() {
        MainActivity main = loaded();
        RecyclerView shortcuts = main.findViewById(R.id.rv_shortcuts);
        // 6 categories then 4 meals; ids go as longs, as PlaceSearch reads them.
        assertEquals(10, count(shortcuts));
        Intent intent = tap(shortcuts, 1);
        assertEquals("PlaceSearchActivity", screen(intent));
        // Position 1 is the second category, whose id is 2.
        assertEquals(2L, intent.getLongExtra("CATEGORY_ID", 0));
        // Scrolls first, so that position 6 (the first meal after the six categories at 0 to 5)
        // has a laid-out row to tap.
        shortcuts.scrollToPosition(6);
        assertEquals(1L, tap(shortcuts, 6).getLongExtra("MEAL_ID", 0));

        RecyclerView collections = main.findViewById(R.id.rv_collections);
        assertEquals(3, count(collections));
        assertEquals(1L, tap(collections, 0).getLongExtra("COLLECTION_ID", 0));
        assertEquals("CollectionsActivity", screen(more(main.findViewById(R.id.section_title_collections))));

        RecyclerView users = main.findViewById(R.id.rv_active_users);
        // The section title ends with the city's name.
        assertTrue(text(main.findViewById(R.id.section_title_active_users), R.id.txt_title).endsWith(" Tehran"));
        intent = tap(users, 0);
        assertEquals("UserProfileActivity", screen(intent));
        assertTrue(intent.getLongExtra("USER_ID", 0) > 0);

        // Collection 1 (3 places, no "more"), the ads of position 1, collection 2 (15 shown, "more"), position 2's ads.
        ViewGroup lists = main.findViewById(R.id.lyt_collection_places);
        // The children come as title, places list and ads list for each collection. Indexes 0 and
        // 3 are titles with a more button, 1 and 4 are place lists, and 2 and 5 are ad lists.
        assertEquals(6, lists.getChildCount());
        assertEquals(View.GONE, lists.getChildAt(0).findViewById(R.id.btn_more).getVisibility());
        intent = tap((RecyclerView) lists.getChildAt(1), 0);
        assertEquals("PlaceViewActivity", screen(intent));
        assertEquals(1L, intent.getLongExtra("PLACE_ID", 0));
        // The second collection shows 15 places, which is why it keeps its more button.
        assertEquals(15, count((RecyclerView) lists.getChildAt(4)));
        assertEquals(2L, more(lists.getChildAt(3)).getLongExtra("COLLECTION_ID", 0));
        RecyclerView ads = (RecyclerView) lists.getChildAt(2);
        assertEquals(2, count(ads));
        assertEquals(1L, tap(ads, 0).getLongExtra("PLACE_ID", 0));
        // An ad in the second ad list points to a collection rather than a place.
        assertEquals("CollectionViewActivity", screen(tap((RecyclerView) lists.getChildAt(5), 0)));

        RecyclerView brands = main.findViewById(R.id.rv_brands);
        assertEquals(3, count(brands));
        intent = tap(brands, 0);
        assertEquals("BrandViewActivity", screen(intent));
        assertTrue(intent.getStringExtra("BRAND_OBJ").contains("Napoli Slice"));
        assertEquals("BrandsActivity", screen(more(main.findViewById(R.id.section_title_brands))));

        RecyclerView mag = main.findViewById(R.id.rv_mag);
        assertEquals(3, count(mag));
        intent = tap(mag, 0);
        assertEquals("BrowserActivity", screen(intent));
        // The post address is built on the server's base address.
        assertEquals(server.baseUrl() + "mag/post/1", intent.getStringExtra("URL"));
        assertEquals("Ten cafes for a rainy day", intent.getStringExtra("TITLE"));

        // The toolbar's search box and around-me button open the search in their modes.
        main.findViewById(R.id.toolbar_search).performClick();
        assertTrue(nextStarted().getBooleanExtra("SEARCH_TEXT", false));
        main.findViewById(R.id.toolbar_nav_around_me).performClick();
        assertTrue(nextStarted().getBooleanExtra("SEARCH_AROUND_ME", false));
    }

    @Test
    public void pullToRefreshLoadsTheIndexAgain() throws Exception {
        MainActivity main = loaded();
        RecyclerView shortcuts = main.findViewById(R.id.rv_shortcuts);
        // Clearing the adapter lets the wait below tell a fresh bind apart from the first one.
        shortcuts.setAdapter(null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // setRefreshing does not call the listener, so the private listener is read by reflection
        // and invoked the way a pull would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        // The refresh counts as done only when the list is bound again and the spinner has
        // stopped.
        waitFor(() -> shortcuts.getAdapter() != null && !swipe.isRefreshing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_main).getVisibility());
    }

    @Test
    public void anUnknownCityOrNoServerShowsReload() throws Exception {
        // City 9 is unknown to the stub server, whose error reply is shown in a dialog.
        Activity main = openMain(9);
        waitFor(() -> main.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        assertEquals("Choose a city first.", dialogText());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_main).getVisibility());

        // Offline: the page says the server failed and offers reload.
        Intent intent = launchAsReturningPhone(1);
        apiAt("http://127.0.0.1:1/");
        try {
            Activity offline = open(MainActivity.class, intent);
            assertEquals(app().getString(R.string.error_server), waitForToast());
            assertEquals(View.VISIBLE, offline.findViewById(R.id.lyt_reload).getVisibility());
        } finally {
            apiAt(server.baseUrl());
        }
    }

    @Test
    public void leavingWhileTheIndexIsOnItsWayDropsItsReply() throws Exception {
        // Built with a controller instead of the shared open helper, so that the lifecycle can be
        // driven all the way to destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchAsReturningPhone(1)).setup();
        MainActivity main = controller.get();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_mag)).getAdapter() != null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The user leaves before the reply: it comes to a fragment with no screen and is dropped.
        controller.pause().stop().destroy();
        // Runs the pending reply after destruction. The test passes if delivering it throws
        // nothing.
        waitFor(() -> true);
    }
}
