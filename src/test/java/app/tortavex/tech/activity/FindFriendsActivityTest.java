/*
 * Tests the find-friends screen: the overall and per-city lists of active users, follow buttons,
 * opening a profile, a guest's refused follow, the info dialog, and the error and reload view when
 * no server answers. findFriends stores a city and the default-city preference before opening the
 * screen. It then waits for either the main layout or the reload layout, so the offline test can
 * use the same helper. After each test, dropRetrofit points the API back at the test server.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.view.FollowButtonView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FindFriendsActivityTest extends AppTest {

    private FindFriendsActivity findFriends() {
        // the city list and the chosen city, as the start-up screens leave them
        CityModel tehran = new CityModel();
        tehran.remoteId = 1;
        tehran.title = "Tehran";
        tehran.save();
        pref().write("DEFAULT_CITY_ID", 1);
        FindFriendsActivity screen = open(FindFriendsActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void listsActiveUsersAndOpensAProfile() throws Exception {
        login("09120000001");
        FindFriendsActivity screen = findFriends();
        // Five users in the overall list, four in the Tehran list.
        assertEquals(5, count(screen, R.id.rv_active_users));
        assertEquals("Active users Tehran", text(screen.findViewById(R.id.section_title_city_active_users), R.id.txt_title));
        RecyclerView city = screen.findViewById(R.id.rv_city_active_users);
        assertEquals(4, count(city));
        // the most active user is the viewer: no follow button on that row
        assertEquals("Sara Karimi", text(row(city, 0), R.id.txt_name));
        // The viewer's own row hides its follow button, while the next row's button reads
        // "follow".
        assertEquals(View.GONE, row(city, 0).findViewById(R.id.btn_follow).getVisibility());
        assertEquals("follow", ((FollowButtonView) row(city, 1).findViewById(R.id.btn_follow)).getFollowState());

        // Tapping a row opens UserProfileActivity with that user's id in USER_ID, here 2.
        row(city, 1).performClick();
        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2L, profile.getLongExtra("USER_ID", 0));
    }

    @Test
    public void aGuestsFollowAsksToLogInAndTheInfoDialogCloses() {
        FindFriendsActivity screen = findFriends();
        FollowButtonView follow = row(screen, R.id.rv_active_users, 0).findViewById(R.id.btn_follow);
        // As a guest, tapping follow only shows the please_login toast, and the button stays
        // "unFollow".
        follow.performClick();
        assertEquals(app().getString(R.string.please_login), toastText());
        assertEquals("unFollow", follow.getFollowState());

        // The toolbar info button shows a dialog whose OK button dismisses it.
        click(screen, R.id.btn_toolbar_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.btn_ok).performClick();
        assertFalse(info.isShowing());
    }

    /** The app keeps one Retrofit: drop it so that the next screen builds one for the address set. */
    @After
    public void dropRetrofit() throws Exception {
        apiAt(server.baseUrl());
    }

    @Test
    public void offlineShowsAnErrorAndReload() throws Exception {
        // Points the API at a local port where no server answers. The screen then shows the
        // error_server toast and the reload layout.
        apiAt("http://127.0.0.1:1/");
        FindFriendsActivity screen = findFriends();
        assertEquals(app().getString(R.string.error_server), toastText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_reload).getVisibility());
    }
}
