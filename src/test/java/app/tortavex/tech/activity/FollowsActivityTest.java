/*
 * Tests the followers and following lists opened from a user profile's count views: toolbar title,
 * row contents, when follow buttons are hidden, following from the list, the empty state, and
 * closing when the follow type is missing. fromProfile opens the profile with USER_ID, taps the
 * given count and opens the intent that tap started. It then waits for either the list or the
 * not-found layout. followers asks the API directly for a user's followers to check what the
 * server recorded.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.FollowApi;
import app.tortavex.tech.view.FollowButtonView;

import org.junit.Test;

public class FollowsActivityTest extends AppTest {

    /** Opens a user's profile, taps one of its counts and opens the list it starts. */
    private FollowsActivity fromProfile(long userId, int countLayoutId) {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", userId);
        click(open(UserProfileActivity.class, intent), countLayoutId);
        FollowsActivity screen = open(FollowsActivity.class, nextStarted());
        waitFor(() -> screen.findViewById(R.id.rv_users).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        return screen;
    }

    private int followers(long userId) throws Exception {
        // Counts only the first page of follower items (page 1, 30 per page) for the given user.
        return ApiService.build(app()).create(FollowApi.class).getUsers(userId, "follower", 1, 30).execute().body().items.size();
    }

    @Test
    public void followersFromTheProfileCountWithFollowButtons() throws Exception {
        login("09120000003");
        // Mina (09120000003) views the followers of user 1, three rows, with her own row second.
        FollowsActivity screen = fromProfile(1, R.id.lyt_followers_count);
        assertEquals("Followers", text(screen.getWindow().getDecorView(), R.id.txt_toolbar_title));
        RecyclerView rv = screen.findViewById(R.id.rv_users);
        assertEquals(3, count(rv));
        assertEquals("Hamid Nouri", text(row(rv, 0), R.id.txt_name));
        assertEquals("@hamid", text(row(rv, 0), R.id.txt_username));
        // the viewer's own row has no follow button
        assertEquals("Mina Rahimi", text(row(rv, 1), R.id.txt_name));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.btn_follow).getVisibility());

        FollowButtonView follow = row(rv, 0).findViewById(R.id.btn_follow);
        assertEquals("unFollow", follow.getFollowState());
        // The tap flips the button to "follow" at once. The test then waits for the server to
        // report one follower for user 6.
        follow.performClick();
        assertEquals("follow", follow.getFollowState());
        waitForServer(() -> followers(6) == 1);

        row(rv, 2).performClick();
        // Tapping a row starts a profile for that user, here user 2.
        assertEquals(2L, nextStarted().getLongExtra("USER_ID", 0));
    }

    @Test
    public void followingsOfAUserAndAnEmptyList() {
        // No one is logged in, so the rows show no follow buttons.
        FollowsActivity screen = fromProfile(1, R.id.lyt_follows_count);
        assertEquals("Following", text(screen.getWindow().getDecorView(), R.id.txt_toolbar_title));
        RecyclerView rv = screen.findViewById(R.id.rv_users);
        assertEquals(1, count(rv));
        assertEquals("Reza Ahmadi", text(row(rv, 0), R.id.txt_name));
        // a guest gets no follow buttons
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn_follow).getVisibility());

        // User 4 follows nobody, so that list shows the not-found layout instead.
        FollowsActivity none = fromProfile(4, R.id.lyt_follows_count);
        assertEquals(View.VISIBLE, none.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void aMissingFollowTypeClosesTheScreen() {
        // USER_ID is given but no follow type, so the screen shows the error toast and finishes.
        Intent intent = new Intent();
        intent.putExtra("USER_ID", 1L);
        FollowsActivity screen = open(FollowsActivity.class, intent);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(screen.isFinishing());
    }
}
