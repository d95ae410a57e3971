/*
 * Robolectric tests for the main screen: its bottom tabs, the side drawer, the back-press exit
 * flow with its rating prompt, and the location prompt at start. The private helpers read the
 * drawer through each menu item's custom action view (its title text and badge) and reach the
 * bottom-tab views through the first child of bottomNavigation. tapTab clicks a tab and returns
 * the one fragment left unhidden. Session and preference state set before openMain decides which
 * tabs and drawer items the activity builds, so each test logs in or writes preferences first. The
 * exit test rewrites PREF_EXIT_COUNT between launches to choose between the exit toast and the
 * rating dialog.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.fragment.DiscoverFragment;
import app.tortavex.tech.fragment.OffsFragment;
import app.tortavex.tech.fragment.ProfileFragment;
import app.tortavex.tech.fragment.ProfileLoginFragment;
import app.tortavex.tech.helper.UserSession;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Collects the drawer's menu items by index, in menu order; the list is rebuilt on every call,
     * so it reflects the menu after a login or a resume.
     */
    private List<MenuItem> drawer(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.navigation);
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < nav.getMenu().size(); i++) items.add(nav.getMenu().getItem(i));
        return items;
    }

    private List<String> drawerTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        // The text is read from each item's action view, the title TextView of the custom row
        // layout, rather than from MenuItem.getTitle.
        for (MenuItem item : drawer(main)) titles.add(text(item.getActionView(), R.id.list_item_navigationview_title_textview));
        return titles;
    }

    /**
     * True only when the badge inside the item's action view is VISIBLE; INVISIBLE and GONE both
     * count as no badge.
     */
    private boolean badge(MainActivity main, String title) {
        MenuItem item = drawerItem(main, title);
        return item.getActionView().findViewById(R.id.list_item_navigationview_title_badge).getVisibility() == View.VISIBLE;
    }

    private ViewGroup tab(MainActivity main, int position) {
        // Relies on the bottom navigation's first child holding one child per tab, in tab order;
        // child 1 of a tab view is the unread dot that the tests check.
        return (ViewGroup) ((ViewGroup) main.bottomNavigation.getChildAt(0)).getChildAt(position);
    }

    /** Taps a bottom tab and returns the fragment shown. */
    private Fragment tapTab(MainActivity main, int position) {
        tab(main, position).performClick();
        waitFor(() -> true);
        Fragment shown = null;
        // At most one fragment may be unhidden: a second one fails with "two tabs shown", and null
        // comes back when none is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Only explicit intents are passed here; an intent with no component would throw
     * NullPointerException.
     */
    private String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutMainHasThreeTabsAndADrawerWhoseItemsOpenTheirScreens() throws Exception {
        MainActivity main = openMain(1);
        // The discover tab is the one shown at start, found by its fragment tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DISCOVER").isVisible());
        assertTrue(tapTab(main, 1) instanceof OffsFragment);
        // While logged out, the profile slot at position 0 holds the login fragment.
        assertTrue(tapTab(main, 0) instanceof ProfileLoginFragment);
        assertTrue(tapTab(main, 2) instanceof DiscoverFragment);
        // No unread dot on the profile tab while logged out.
        assertEquals(View.GONE, tab(main, 0).getChildAt(1).getVisibility());

        View header = ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0);
        assertEquals(View.GONE, header.findViewById(R.id.txt_nm_title).getVisibility());
        TextView action = header.findViewById(R.id.btn_nm_action);
        assertEquals("Log in or sign up", action.getText().toString());
        action.performClick();
        // The request's intent and code are kept so the same intent can be handed back to
        // receiveResult further down.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), started(login.intent));
        assertEquals(MainActivity.LOG_IN_REQUEST_CODE, login.requestCode);

        // no club, likes or find friends while logged out
        assertEquals(Arrays.asList("Change city (Tehran)", "Add a place", "Advertise", "Contact us", "Instagram",
                "Share the app"), drawerTitles(main));
        assertEquals(PlaceAddActivity.class.getName(), started(tapDrawer(main, "Add a place")));
        assertEquals(AdsActivity.class.getName(), started(tapDrawer(main, "Advertise")));
        assertEquals(ContactActivity.class.getName(), started(tapDrawer(main, "Contact us")));

        Intent share = tapDrawer(main, "Share the app");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://app.example"));

        assertTrue(badge(main, "Instagram"));
        Intent instagram = tapDrawer(main, "Instagram");
        assertEquals("http://instagram.com/_u/tortavex", instagram.getDataString());
        // Setting a package on the intent limits which app can resolve it.
        assertEquals("com.instagram.android", instagram.getPackage());
        // The badge is shown before the tap and gone after the tap plus onResume, so the resume is
        // what re-reads the badge state.
        main.onResume();
        assertFalse(badge(main, "Instagram"));

        // a login from the header rebuilds the tabs: the profile tab is the user's own now
        login("09120000002");
        // The result is matched to the login request through its own intent; login runs first so
        // the session is already logged in when the activity handles RESULT_OK.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitFor(() -> true);
        assertTrue(tapTab(main, 0) instanceof ProfileFragment);
    }

    @Test
    public void loggedInDrawerAddsTheMemberItemsWhichAskToLogInOnceLoggedOut() throws Exception {
        // Logging in before openMain makes the activity build the logged-in tabs, header and
        // drawer.
        login("09120000001");
        MainActivity main = openMain(1);
        // Sara has unread messages: a dot on the profile tab
        assertEquals(View.VISIBLE, tab(main, 0).getChildAt(1).getVisibility());
        assertTrue(tapTab(main, 0) instanceof ProfileFragment);

        View header = ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0);
        assertEquals("Sara Karimi", text(header, R.id.txt_nm_title));
        header.findViewById(R.id.btn_nm_action).performClick();
        // The same header button opens profile editing when logged in, and login when logged out.
        assertEquals(ProfileEditActivity.class.getName(), started(nextStarted()));

        assertEquals(Arrays.asList("Change city (Tehran)", "Tortavex club", "Likes", "Followed places", "Find friends", "Add a place",
                "Advertise", "Contact us", "Instagram", "Share the app"), drawerTitles(main));
        // The club and likes intents are kept so those screens can be rebuilt after logout.
        Intent club = tapDrawer(main, "Tortavex club");
        assertEquals(ClubActivationActivity.class.getName(), started(club));
        Intent likes = tapDrawer(main, "Likes");
        assertEquals(LikesActivity.class.getName(), started(likes));
        assertEquals(PlaceFollowedActivity.class.getName(), started(tapDrawer(main, "Followed places")));
        assertTrue(badge(main, "Find friends"));
        assertEquals(FindFriendsActivity.class.getName(), started(tapDrawer(main, "Find friends")));
        main.onResume();
        assertFalse(badge(main, "Find friends"));

        // Logout happens after the intents were captured, so both screens must check the session
        // themselves when created.
        UserSession.getInstance(app()).logoutUser();
        // (a screen that finishes in onCreate is never resumed)
        Activity[] gated = {Robolectric.buildActivity(ClubActivationActivity.class, club).create().get(),
                Robolectric.buildActivity(LikesActivity.class, likes).create().get()};
        for (Activity screen : gated) assertTrue(screen.isFinishing());
        assertEquals("Please log in first", toastText());
    }

    private void back(MainActivity main) {
        main.onBackPressed();
        waitFor(() -> true);
    }

    @Test
    public void backTwiceExitsAndEveryThirdExitAsksForARating() {
        MainActivity main = openMain(1);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // with the drawer open, back only closes it
        drawerLayout.openDrawer(Gravity.RIGHT, false);
        back(main);
        assertNull(toastText());
        drawerLayout.closeDrawer(Gravity.RIGHT, false);

        back(main);
        // The first back press only warns; the activity keeps running until the second press.
        assertEquals("Press back again to exit", toastText());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertEquals(2, pref().read("PREF_EXIT_COUNT", 0));

        // With the count preset to 3, the next back press shows the rating dialog instead of the
        // toast, and the count reads 1 afterwards.
        pref().write("PREF_EXIT_COUNT", 3);
        main = openMain(1);
        back(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("Do you like Tortavex? Please rate it.", dialogText());
        assertEquals(1, pref().read("PREF_EXIT_COUNT", 0));
        // Confirming opens the store page and stores the rated flag as true.
        rate.findViewById(R.id.btn_idialog_confirm).performClick();
        assertEquals("market://details?id=app.tortavex.tech", nextStarted().getDataString());
        assertTrue(pref().read("PREF_EXIT_TORTAVEX_RATE", false));

        // "later" leaves the app unrated
        pref().write("PREF_EXIT_TORTAVEX_RATE", false);
        pref().write("PREF_EXIT_COUNT", 3);
        main = openMain(1);
        back(main);
        // Cancelling the rating dialog still finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        assertTrue(main.isFinishing());
        // The default of true makes this check pass only when false was actually stored.
        assertFalse(pref().read("PREF_EXIT_TORTAVEX_RATE", true));
    }

    @Test
    public void locationIsAskedAtStartAndOffsUseTheCityWhenDeclined() {
        // the explanation comes first
        MainActivity main = openMain(1);
        // The explanation dialog appears on launch, before any system permission request.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Location permission", ((TextView) ask.findViewById(R.id.txt_idialog_title)).getText().toString());
        ask.findViewById(R.id.btn_idialog_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 1001 asks for fine and then coarse location, in that order.
        assertEquals(1001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));

        // declined: the offs tab asks again, then loads around the city's centre
        ShadowDialog.reset();
        assertTrue(tapTab(main, 1) instanceof OffsFragment);
        // Cancelling stands for a declined permission; the nearby list then loads anyway.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        RecyclerView nears = main.findViewById(R.id.rv_nears);
        waitFor(() -> nears.getAdapter() != null);
        assertEquals("20% off lunch", text(row(nears, 0), R.id.txt_title));

        // granted: no more asking at start
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowDialog.reset();
        open(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
