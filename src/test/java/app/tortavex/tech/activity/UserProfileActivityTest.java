/*
 * Tests the user profile screen against the stub server. It covers the fields and counts shown for
 * a user, empty fields hidden, the edit round trip on one's own profile, comment paging that
 * retries after a lost connection, a missing or unknown user, and following with the button
 * turning before the server answers. profile opens the screen with a USER_ID extra and waits for
 * either the comments or the reload layout, so the same helper serves loads that succeed and loads
 * that fail.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.FollowApi;
import app.tortavex.tech.view.FollowButtonView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.ServerSocket;

import stub.server.StubServer;

public class UserProfileActivityTest extends AppTest {

    private UserProfileActivity profile(long userId) {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", userId);
        UserProfileActivity screen = open(UserProfileActivity.class, intent);
        // Either layout ends the wait, so a failed load returns at once instead of timing out.
        waitFor(() -> screen.findViewById(R.id.lyt_comments).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** How many users follow the user, as the server tells Follows/users. */
    private int followers(long userId) throws Exception {
        // Reads only the first page of up to 30 followers, enough for the small counts checked
        // here.
        return ApiService.build(app()).create(FollowApi.class).getUsers(userId, "follower", 1, 30).execute().body().items.size();
    }

    @Test
    public void showsTheUserWithTheirComments() {
        UserProfileActivity screen = profile(1);
        assertEquals("Sara Karimi", text(screen, R.id.txt_name));
        assertEquals("Coffee lover and weekend cook.", text(screen, R.id.txt_bio));
        assertEquals("sara.k", text(screen, R.id.txt_btn_instagram));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_vip).getVisibility());
        // The counts come from the seed: Sara follows 1 user, has 3 followers and has written 2
        // comments.
        assertEquals("1", text(screen, R.id.txt_follows_count));
        assertEquals("3", text(screen, R.id.txt_followers_count));
        assertEquals("2", text(screen, R.id.txt_comments_count));
        assertEquals(2, count(screen, R.id.rv_comments));
        // a guest sees neither the settings nor the follow button
        assertEquals(View.GONE, screen.findViewById(R.id.btn_toolbar_settings).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_follow).getVisibility());
    }

    @Test
    public void emptyFieldsHideAndTheViewersFollowShows() throws Exception {
        login("09120000001");
        UserProfileActivity screen = profile(2);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_bio).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_instagram).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_vip).getVisibility());
        FollowButtonView follow = screen.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("follow", follow.getFollowState());
    }

    @Test
    public void ownProfileOpensProfileEditAndReloadsAfterAnEdit() throws Exception {
        launchAsReturningPhone(1);
        // Reza has no bio yet
        login("09120000002");
        UserProfileActivity screen = profile(2);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_bio).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_toolbar_settings).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_follow).getVisibility());
        click(screen, R.id.btn_toolbar_settings);
        Intent edit = nextStarted();
        assertEquals(ProfileEditActivity.class.getName(), edit.getComponent().getClassName());

        ProfileEditActivity editScreen = open(ProfileEditActivity.class, edit);
        waitFor(() -> editScreen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        ((EditText) editScreen.findViewById(R.id.edt_name).findViewById(R.id.edt_input)).setText("Reza A");
        ((EditText) editScreen.findViewById(R.id.edt_bio).findViewById(R.id.edt_input)).setText("Tea first.");
        click(editScreen, R.id.btn_save);
        waitForToast();
        // Hands the edit screen's result code back to the profile, as returning from it would.
        shadowOf(screen).receiveResult(edit, shadowOf(editScreen).getResultCode(), null);
        // Loading shows right after the result, which proves the profile reloads instead of
        // patching its views.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_loading).getVisibility());
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        assertEquals("Reza A", text(screen, R.id.txt_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_bio).getVisibility());
        assertEquals("Tea first.", text(screen, R.id.txt_bio));
    }

    /**
     * Scrolls the profile to its end, as the user does to see more comments. The host draws no
     * frames, so the scroll change is told to the listeners as the next frame would tell it.
     */
    private void scrollToTheEnd(UserProfileActivity screen) throws Exception {
        NestedScrollView scroll = screen.findViewById(R.id.scroll_view);
        // The largest scroll offset is the content's bottom minus the viewport's height; for
        // example 2000 − 800 = 1200.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // The method is not public, so it is looked up by name; if the framework renamed it, this
        // would throw NoSuchMethodException.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
    }

    /** Sara logs in on that server and writes comments until she has 31 there, one more than a page. */
    private void thirtyOneComments(StubServer on) throws Exception {
        login(on, "09120000001");
        CommentApi api = ApiService.build(app()).create(CommentApi.class);
        // Sara starts with 2 comments in the seed, so 29 more make 31: one full page of 30 plus
        // one row.
        for (int i = 1; i <= 29; i++) {
            // Each add must report success, or the count of 31 would not hold.
            assertTrue(api.addToPost("Comment number " + i, 2).execute().body().state);
        }
    }

    @Test
    public void aFailedCommentPageIsAskedForAgainOnTheNextScroll() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A separate server on the chosen port can be stopped and restarted without touching the
        // shared one.
        StubServer other = StubServer.start(port);
        apiAt(other.baseUrl());
        try {
            thirtyOneComments(other);
            UserProfileActivity screen = profile(1);
            // Only the first page of 30 is loaded at first.
            assertEquals(30, count(screen, R.id.rv_comments));

            // the connection is lost: the second page fails
            other.stop();
            scrollToTheEnd(screen);
            // The condition is already true, so this only lets the failed reply be handled before
            // the count is checked.
            waitFor(() -> true);
            assertEquals(30, count(screen, R.id.rv_comments));

            // back online, the next scroll asks for that page again
            other = StubServer.start(port);
            // A new server holds only its seed data, so the comments are written again before the
            // retry.
            thirtyOneComments(other);
            scrollToTheEnd(screen);
            waitFor(() -> count(screen, R.id.rv_comments) == 31);
        } finally {
            // other names the latest server started, so the one running at the end is the one
            // stopped.
            other.stop();
            apiAt(server.baseUrl());
        }
    }

    @Test
    public void missingUserIdClosesTheScreen() {
        // No USER_ID extra is given, so the screen shows an error toast and closes.
        UserProfileActivity screen = open(UserProfileActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reloadAsksAgainWithoutADebugAlert() {
        // user 5 has no profile yet: the server refuses, the screen offers reload
        UserProfileActivity screen = profile(5);
        // User 5 has no profile, so the refusal shows the server's message in a dialog.
        assertEquals("User not found.", dialogText());
        int shown = ShadowDialog.getShownDialogs().size();
        click(screen, R.id.txt_reload);
        // Tapping reload must show at least one new dialog, and the loop then checks that no
        // dialog shows the text "test".
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("test".equals(((TextView) dialog.findViewById(R.id.txt_idialog_text)).getText().toString()));
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_reload).getVisibility());
    }

    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        login("09120000001");
        UserProfileActivity screen = profile(3);
        FollowButtonView follow = screen.findViewById(R.id.btn_follow);
        // "unFollow" means Sara does not follow user 3 yet.
        assertEquals("unFollow", follow.getFollowState());

        follow.performClick();
        // the button turns at once, before the server answers
        assertEquals("follow", follow.getFollowState());
        waitForServer(() -> followers(3) == 1);

        click(screen, R.id.btn_follow);
        assertEquals("unFollow", follow.getFollowState());
        waitForServer(() -> followers(3) == 0);
    }

    @Test
    public void aRefusedFollowTurnsTheButtonBack() throws Exception {
        login("09120000001");
        UserProfileActivity screen = profile(3);
        // the server forgets the session: the follow is refused
        server.reset();
        click(screen, R.id.btn_follow);
        assertEquals("Please log in first.", waitForToast());
        // After the refusal, the button shows its earlier state again.
        assertEquals("unFollow", ((FollowButtonView) screen.findViewById(R.id.btn_follow)).getFollowState());
    }
}
