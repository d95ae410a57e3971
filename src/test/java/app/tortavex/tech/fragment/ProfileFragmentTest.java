/*
 * Checks the profile tab of the main screen for a logged-in user: the header counts, the activity
 * stream with its filter, and the buttons that start other screens. openProfileTab logs in,
 * switches the bottom navigation to the first tab, stores the tab's view in a field and waits for
 * the first stream rows. The text and tap helpers read that field, so they work only after
 * openProfileTab has run.
 */
package app.tortavex.tech.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.activity.CommentViewActivity;
import app.tortavex.tech.activity.CommentsActivity;
import app.tortavex.tech.activity.FindFriendsActivity;
import app.tortavex.tech.activity.FollowsActivity;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.MessagesActivity;
import app.tortavex.tech.activity.ProfileEditActivity;
import app.tortavex.tech.activity.ProfileSettingsActivity;

import org.junit.Test;

public class ProfileFragmentTest extends AppTest {

    /**
     * Set by openProfileTab and read by the helpers; it is null until then.
     */
    private View tab;

    /** Sara opens Main and taps the profile tab; waits for the header and the first rows. */
    private RecyclerView openProfileTab() throws Exception {
        login("09120000001");
        MainActivity main = open(MainActivity.class);
        // Index 0 of the bottom navigation is the profile tab. Idling lets the fragment be added
        // before it is looked up by its tag.
        main.bottomNavigation.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PROFILE").getView();
        RecyclerView rows = tab.findViewById(R.id.rv_activity_streams);
        // Waits for both the adapter and at least one row, because the rows can arrive after the
        // adapter is set.
        waitFor(() -> rows.getAdapter() != null && count(rows) > 0);
        return rows;
    }

    private String text(int id) {
        return text(tab, id);
    }

    private Intent tap(int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here rather than in nextStarted.
        assertTrue(tab.findViewById(id).performClick());
        return nextStarted();
    }

    @Test
    public void theTabShowsTheUserCountsActivityAndUnreadMessages() throws Exception {
        openProfileTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lyt_main).getVisibility());
        assertEquals("Sara Karimi", text(R.id.txt_name));
        assertEquals("09120000001", text(R.id.txt_mobile));
        assertEquals("1", text(R.id.txt_follows_count));
        assertEquals("3", text(R.id.txt_followers_count));
        assertEquals("2", text(R.id.txt_comments_count));
        assertEquals("2", text(R.id.txt_unread_messages));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txt_unread_messages).getVisibility());
    }

    @Test
    public void theCommentsFilterNarrowsTheStreamAndARowOpensItsTarget() throws Exception {
        RecyclerView rows = openProfileTab();
        RecyclerView filters = tab.findViewById(R.id.rv_activity_streams_filter);
        // Filter row 1 is the comments filter. Idling lets the click post its reload before the
        // wait for rows.
        row(filters, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> count(rows) > 0);
        // Every row left after filtering must open a comment, which shows that no other kind of
        // row slipped through.
        for (int i = 0; i < count(rows); i++) {
            row(rows, i).performClick();
            assertEquals(CommentViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theButtonsOpenTheirScreens() throws Exception {
        openProfileTab();
        Intent follows = tap(R.id.lyt_follows_count);
        assertEquals(FollowsActivity.class.getName(), follows.getComponent().getClassName());
        // The signed-in user's id, 1, is passed as the profile whose list is shown.
        assertEquals(1, follows.getLongExtra("USER_ID", 0));
        assertEquals("following", follows.getStringExtra("FOLLOW_TYPE"));
        assertEquals("follower", tap(R.id.lyt_followers_count).getStringExtra("FOLLOW_TYPE"));
        Intent comments = tap(R.id.lyt_comments_count);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getLongExtra("USER_ID", 0));
        assertEquals(ProfileEditActivity.class.getName(), tap(R.id.lyt_avatar).getComponent().getClassName());
        assertEquals(ProfileSettingsActivity.class.getName(), tap(R.id.toolbar_settings).getComponent().getClassName());
        assertEquals(FindFriendsActivity.class.getName(), tap(R.id.toolbar_find_friends).getComponent().getClassName());

        // Opening the messages clears the badge.
        assertEquals(MessagesActivity.class.getName(), tap(R.id.toolbar_messages).getComponent().getClassName());
        // The badge is hidden as soon as the messages screen is opened.
        assertEquals(View.GONE, tab.findViewById(R.id.txt_unread_messages).getVisibility());
    }
}
