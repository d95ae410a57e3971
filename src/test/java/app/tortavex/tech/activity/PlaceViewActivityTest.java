/*
 * Exercises the place page against the test server: what it shows for a place, and where each row,
 * chip and button leads, checked through the intent each tap starts. Further cases cover open and
 * closed states, unknown or missing ids, and like and follow toggles read back from the server
 * through PlaceApi. Others cover dial, map and outside links, the hours, price, media and menu
 * screens opened from the page, and the map fragment's state across recreation. The helpers tap
 * and clicked pair a click with nextStarted, so each returns the intent its click started.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.fragment.ShowMapFragment;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.LikeButtonView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PlaceViewActivityTest extends AppTest {

    /**
     * Clicks row pos of the list and returns the intent that click started.
     */
    private Intent tap(Activity screen, int list, int pos) {
        row(screen, list, pos).performClick();
        return nextStarted();
    }

    private Intent clicked(Activity screen, int id) {
        click(screen, id);
        return nextStarted();
    }

    /**
     * Reads the place as the server now stores it, apart from the screen, to check what a toggle
     * changed there.
     */
    private PlaceModel stored(long id) throws Exception {
        return ApiService.build(app()).create(PlaceApi.class).view(id).execute().body().place;
    }

    /**
     * Cuts the started component down to its bare class name: the greedy regex drops everything
     * through the last dot, so ".activity.OffViewActivity" gives "OffViewActivity".
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void placePageShowsThePlaceAndItsRowsOpenTheirScreens() {
        PlaceViewActivity view = openPlace(1);
        assertEquals("Saffron House", text(view, R.id.txt_place_title));
        assertEquals("8", text(view, R.id.txt_place_rate));
        assertEquals("(13 ratings)", text(view, R.id.txt_place_rates_count));
        // The last three of four comments, and the button to all of them.
        assertEquals(3, count(view, R.id.rv_place_comments));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_show_all_Comments).getVisibility());
        Intent intent = tap(view, R.id.rv_place_offs, 0);
        assertEquals("OffViewActivity", screen(intent));
        // The off row passes its id as OFF_ID; place 1's first off has id 1.
        assertEquals(1L, intent.getLongExtra("OFF_ID", 0));
        assertEquals(4, count(view, R.id.rv_place_posts));
        assertEquals("PostViewActivity", screen(tap(view, R.id.rv_place_posts, 0)));
        assertEquals(10, count(view, R.id.rv_near_places));
        // The first of the ten near places is place 2, passed as PLACE_ID to a new place page.
        intent = tap(view, R.id.rv_near_places, 0);
        assertEquals("PlaceViewActivity", screen(intent));
        assertEquals(2L, intent.getLongExtra("PLACE_ID", 0));
        // Chips open the search on that category, cuisine or food.
        assertEquals(1L, tap(view, R.id.rv_place_category, 0).getLongExtra("CATEGORY_ID", 0));
        assertEquals(1L, tap(view, R.id.rv_place_cuisine, 0).getLongExtra("CUISINE_ID", 0));
        // Row 1 of the foods, id 5, opens the search with FOOD_ID.
        intent = tap(view, R.id.rv_place_foods, 1);
        assertEquals("PlaceSearchActivity", screen(intent));
        assertEquals(5L, intent.getLongExtra("FOOD_ID", 0));

        // Share starts a chooser that wraps the send intent; its text is the title, a newline,
        // then the server's share link for the place id.
        intent = clicked(view, R.id.btn_toolbar_share);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals("Saffron House\n" + server.baseUrl() + "share/place/1",
                ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openOrClosedStateAndBadPlaces() {
        // Open day and night: open, with today's hours.
        PlaceViewActivity view = openPlace(8);
        assertEquals(app().getString(R.string.place_open), text(view, R.id.txt_place_work_time_state));
        assertEquals("Today's hours: 0 تا 24", text(view, R.id.txt_place_work_time));
        assertEquals(View.GONE, view.findViewById(R.id.lyt_place_closed).getVisibility());
        // An open place in a city with an alarm message shows the alarm.
        view = openPlace(11);
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_place_city_alarm_message).getVisibility());
        click(view, R.id.img_place_city_alarm_message);
        // The dialog shows the city's alarm message as the server sent it.
        assertEquals("Only a few places are listed in Shiraz so far.", dialogText());
        view = openPlace(7);
        // Place 7 shows the closed layout and hides the work-time state row.
        assertEquals(View.VISIBLE, view.findViewById(R.id.lyt_place_closed).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.lyt_work_time_state).getVisibility());

        PlaceViewActivity unknown = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", 999L));
        // An unknown id ends in the reload layout, with the server's error text in a dialog.
        waitFor(() -> unknown.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        assertEquals("Place not found.", dialogText());
        // Without PLACE_ID: a toast, and the screen stays as it is.
        PlaceViewActivity none = open(PlaceViewActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertFalse(none.isFinishing());
    }

    @Test
    public void likeAndFollowAskToLogInThenToggleOnTheServer() throws Exception {
        PlaceViewActivity view = openPlace(1);
        click(view, R.id.lyt_nav_bottom_like);
        assertEquals(app().getString(R.string.please_login), toastText());
        // Reset clears the like toast, so the next assertion reads the follow toast and not the
        // earlier one.
        ShadowToast.reset();
        click(view, R.id.btn_place_follow);
        assertEquals(app().getString(R.string.please_login), toastText());

        login("09120000003");
        // Place 1 is opened anew after login, so the new screen is built with the user logged in.
        PlaceViewActivity mine = openPlace(1);
        LikeButtonView like = mine.findViewById(R.id.btn_nav_bottom_like);
        FollowButtonView follow = mine.findViewById(R.id.btn_place_follow);
        click(mine, R.id.lyt_nav_bottom_like);
        click(mine, R.id.btn_place_follow);
        // The buttons flip as soon as they are tapped, before the server answers; the poll below
        // waits for the stored state to match.
        assertEquals("like", like.getLikeState());
        assertEquals("follow", follow.getFollowState());
        waitForServer(() -> {
            PlaceModel stored = stored(1);
            return stored.getLikeState() && stored.getFollowState();
        });
        // A second tap on each undoes the first, on screen at once and then on the server.
        click(mine, R.id.lyt_nav_bottom_like);
        click(mine, R.id.btn_place_follow);
        assertEquals("unLike", like.getLikeState());
        assertEquals("unFollow", follow.getFollowState());
        waitForServer(() -> {
            PlaceModel stored = stored(1);
            return !stored.getLikeState() && !stored.getFollowState();
        });
    }

    @Test
    public void callDirectionsMapAndLinks() {
        PlaceViewActivity view = openPlace(1);
        Intent intent = clicked(view, R.id.btn_place_call);
        // The call button only dials: ACTION_DIAL with the place's phone, placing no call.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:021-5550101", intent.getDataString());
        // Directions open a maps URL with the place's lat,lng as destination; the map screen's
        // button below builds the same URL.
        assertEquals("http://maps.google.com/maps?daddr=35.716,51.405", clicked(view, R.id.btn_place_direction).getDataString());
        // Tapping the map passes the title and address on to the map screen.
        intent = clicked(view, R.id.map_wrapper);
        assertEquals("Saffron House", intent.getStringExtra("TITLE"));
        assertEquals("12 Ferdowsi Square, Tehran", intent.getStringExtra("ADDRESS"));
        ShowMapActivity map = open(ShowMapActivity.class, intent);
        assertEquals("http://maps.google.com/maps?daddr=35.716,51.405", clicked(map, R.id.btn_direction).getDataString());

        intent = clicked(view, R.id.btn_instagram);
        // The Instagram link is aimed at the app's package, with the handle under the _u/ path.
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals("http://instagram.com/_u/saffronhouse", intent.getDataString());
        assertEquals("tg://resolve?domain=saffronhouse", clicked(view, R.id.btn_telegram).getDataString());
        // The menu button opens the place's share link on the server.
        assertEquals(server.baseUrl() + "share/place/1", clicked(view, R.id.btn_place_menu).getDataString());
        // No website and no online order: the website button does nothing, the order button is hidden.
        click(view, R.id.btn_website);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(View.GONE, view.findViewById(R.id.btn_place_order).getVisibility());
        // A place with a website and an online order opens both.
        view = openPlace(3);
        // Place 3 has both a website and an order link, each opened as its URL.
        assertEquals("https://napolislice.example", clicked(view, R.id.btn_website).getDataString());
        assertEquals("https://napolislice.example/order", clicked(view, R.id.btn_place_order).getDataString());
    }

    @Test
    public void hoursPriceClassMediaAndMenuImages() {
        PlaceViewActivity view = openPlace(1);
        PlaceWorkTimeActivity hours = open(PlaceWorkTimeActivity.class, clicked(view, R.id.lyt_place_work_time));
        assertEquals("12 تا 16 و 19 تا 23", text(hours, R.id.txt_sat));
        assertEquals("12 تا 23", text(hours, R.id.txt_fri));
        PlacePriceClassActivity price = open(PlacePriceClassActivity.class, clicked(view, R.id.place_price_class));
        // Place 1's price class is expensive; the description text comes from the server data.
        assertEquals(app().getString(R.string.expensive), text(price, R.id.txt_title));
        assertEquals("Expensive: 400,000 to 800,000 toman for two.", text(price, R.id.txt_description));

        // The slider's first photo opens the gallery; its third item (the video) opens the viewer there.
        ((ViewPager) view.findViewById(R.id.vp_media_slider)).getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(0, intent.getIntExtra("SELECTED_ITEM_POSITION", -1));
        PlaceMediaActivity media = open(PlaceMediaActivity.class, intent);
        // Of the three media items, index 2 is tapped; the viewer gets position 2 and opens on
        // that page.
        assertEquals(3, count(media, R.id.rv_place_media));
        intent = tap(media, R.id.rv_place_media, 2);
        assertEquals(2, intent.getIntExtra("SELECTED_ITEM_POSITION", 0));
        MediaShowActivity show = open(MediaShowActivity.class, intent);
        assertEquals(2, ((ViewPager) show.findViewById(R.id.vp_media_show)).getCurrentItem());
        // Without its items the viewer closes.
        assertTrue(open(MediaShowActivity.class).isFinishing());

        // Two menu images; tapping the second sends position 1 and the items serialized as
        // ITEMS_OBJ, which includes the image name.
        assertEquals(2, count(view, R.id.rv_place_menu_images));
        intent = tap(view, R.id.rv_place_menu_images, 1);
        assertEquals("MediaShowActivity", screen(intent));
        assertEquals(1, intent.getIntExtra("SELECTED_ITEM_POSITION", 0));
        assertTrue(intent.getStringExtra("ITEMS_OBJ").contains("brown.png"));

        // Hours given as one line; a bakery's price tap opens nothing.
        hours = open(PlaceWorkTimeActivity.class, clicked(openPlace(2), R.id.lyt_place_work_time));
        // Place 2's hours are one line, so the combined Saturday-to-Friday field is filled.
        assertEquals("Every day from 8 to 22", text(hours, R.id.txt_sat_to_fri));
        click(openPlace(7), R.id.place_price_class);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aRotatedPlacePageKeepsItsMapPointAndMarker() throws Exception {
        // Built with a controller so the same activity can be recreated, as a rotation would.
        Intent intent = new Intent(app(), PlaceViewActivity.class).putExtra("PLACE_ID", 1L);
        ActivityController<PlaceViewActivity> controller = Robolectric.buildActivity(PlaceViewActivity.class, intent).setup();
        // Waits for the page to load before recreating, so the map fragment already holds the
        // place's point.
        waitFor(() -> controller.get().findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        controller.recreate();
        // The map the system brings back (the map itself is not drawn here) keeps the place's point and marker.
        Fragment map = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // The map is not drawn here, so the kept point and marker flag are read from the
        // fragment's private fields.
        assertEquals(35.716, (double) mapField(map, "lat"), 1e-9);
        assertEquals(51.405, (double) mapField(map, "lng"), 1e-9);
        assertTrue((boolean) mapField(map, "setMarker"));
    }

    /**
     * Reads a declared field of ShowMapFragment by reflection after making it accessible; an
     * absent name throws NoSuchFieldException, and a fragment of another class makes get throw.
     */
    private static Object mapField(Fragment map, String name) throws Exception {
        Field field = ShowMapFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(map);
    }
}
