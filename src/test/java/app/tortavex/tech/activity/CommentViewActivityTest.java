/*
 * Covers CommentViewActivity opened by COMMENT_ID. The screen shows a comment's text, its author,
 * its place with rates or its post, its media and its replies. It links out to the author's
 * profile, the place or the post. A reply written in CommentReplyActivity comes back as a result
 * and goes to the top of the reply list, including when the screen was recreated before its
 * comment had loaded again. A like changes the count at once and is undone if the server refuses
 * it, and logged-out users can neither like nor reply. Deleting one's own comment returns its list
 * position, so CommentsActivity can drop that row. Where a test needs server state, it reads or
 * changes it directly through CommentApi.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.LikeButtonView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CommentViewActivityTest extends AppTest {

    /**
     * Opens the comment by id and waits until its main layout is shown, which the tests take to
     * mean the comment has loaded.
     */
    private CommentViewActivity view(long commentId) {
        CommentViewActivity screen = open(CommentViewActivity.class, new Intent().putExtra("COMMENT_ID", commentId));
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Turns the next started intent's target class name into a Class, so tests can compare it with
     * an activity class; a name that does not load fails the test.
     */
    private Class<?> started() {
        try {
            return Class.forName(nextStarted().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the like count from the server instead of from the screen, so a test can tell that the
     * like was stored.
     */
    private int likesOnTheServer(long commentId) throws Exception {
        return ApiService.build(app()).create(CommentApi.class).view(commentId).execute().body().comment.likesCount;
    }

    @Test
    public void commentFromThePlacePageShowsRatesRepliesAuthorAndPlace() throws Exception {
        login("09120000001");
        PlaceViewActivity placeView = openPlace(2L);
        row(placeView, R.id.rv_place_comments, 0).performClick();
        Intent started = nextStarted();
        CommentViewActivity screen = open(CommentViewActivity.class, started);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);

        assertEquals("Quiet place to work, good Wi-Fi.", text(screen, R.id.txt_comment_text));
        assertEquals("Sara Karimi", text(screen, R.id.txt_comment_author));
        assertEquals("Blue Cup Cafe", text(screen, R.id.txt_comment_place_title));
        // A place comment hides the post-title row and shows the place's rates.
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_comment_post_title).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_place_rates).getVisibility());
        View reply = row(screen, R.id.rv_replies, 0);
        assertEquals("Thank you, see you again!", text(reply, R.id.txt_message));
        assertEquals("Owner", text(reply, R.id.txt_owner));

        click(screen, R.id.lyt_comment_author);
        assertEquals(UserProfileActivity.class, started());
        click(screen, R.id.lyt_comment_place_title);
        Intent place = nextStarted();
        // Tapping the place title starts a screen for place 2, the place this comment belongs to.
        assertEquals(2L, place.getLongExtra("PLACE_ID", 0));

        screen.onBackPressed();
        Intent result = shadowOf(screen).getResultIntent();
        // Going back hands the shown comment back as JSON; its id, 6, is the comment opened from
        // the first row. Delivering it to the place page checks that the page accepts the result.
        assertEquals(6L, Utility.fromJson(result.getStringExtra("COMMENT_OBJ"), CommentModel.class).remoteId);
        shadowOf(placeView).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void commentShowsItsMediaOrItsPostAndABadIdIsRefused() {
        CommentViewActivity withMedia = view(3);
        // Comment 3 has one media item and no replies, so the replies section stays hidden.
        assertEquals(1, count(withMedia, R.id.rv_media));
        assertEquals(View.GONE, withMedia.findViewById(R.id.lyt_replies).getVisibility());

        CommentViewActivity onPost = view(8);
        assertEquals("New lunch menu", text(onPost, R.id.txt_comment_post_title));
        // A comment on a post shows the post title and hides the place rates.
        assertEquals(View.GONE, onPost.findViewById(R.id.lyt_place_rates).getVisibility());
        click(onPost, R.id.lyt_comment_post_title);
        assertEquals(1L, nextStarted().getLongExtra("POST_ID", 0));

        CommentViewActivity unknown = open(CommentViewActivity.class, new Intent().putExtra("COMMENT_ID", 999L));
        // An id the server does not know leaves the screen on its reload layout rather than
        // closing it.
        waitFor(() -> unknown.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);

        CommentViewActivity noId = open(CommentViewActivity.class);
        // With no COMMENT_ID at all, the screen closes at once with the retry message.
        assertTrue(noId.isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
    }

    @Test
    public void replyShowsInTheComment() throws Exception {
        login("09120000001");
        CommentViewActivity screen = view(1);
        // Comment 1 starts with no replies, so the replies section is hidden until one is added.
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_replies).getVisibility());
        click(screen, R.id.btn_comment_reply);
        Intent started = nextStarted();
        CommentReplyActivity reply = open(CommentReplyActivity.class, started);

        click(reply, R.id.btn_send);
        // An empty reply is refused with a toast and the reply screen stays open.
        assertEquals(app().getString(R.string.invalid_reply_text), toastText());
        ((EditTextView) reply.findViewById(R.id.edt_reply_text)).setText("Agreed!");
        click(reply, R.id.btn_send);
        waitFor(reply::isFinishing);
        assertEquals(app().getString(R.string.reply_successfully), toastText());

        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_replies).getVisibility());
        View row = row(screen, R.id.rv_replies, 0);
        assertEquals("Agreed!", text(row, R.id.txt_message));
        // The new reply shows the "now" label rather than a formatted time.
        assertEquals(app().getString(R.string.now), text(row, R.id.txt_time));
    }

    @Test
    public void aReplyComingBackToARecreatedScreenShowsOnceItHasLoaded() throws Exception {
        login("09120000001");
        Intent intent = new Intent(app(), CommentViewActivity.class).putExtra("COMMENT_ID", 1L);
        ActivityController<CommentViewActivity> controller = Robolectric.buildActivity(CommentViewActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        click(controller.get(), R.id.btn_comment_reply);
        Intent started = nextStarted();
        CommentReplyActivity reply = open(CommentReplyActivity.class, started);
        ((EditTextView) reply.findViewById(R.id.edt_reply_text)).setText("Agreed!");
        click(reply, R.id.btn_send);
        waitFor(reply::isFinishing);

        // The screen was recreated (a rotation) while the reply screen was open; the reply comes
        // back before the comment has loaded again.
        Bundle state = new Bundle();
        // The saved bundle carries the first instance's state. The new instance is created from it
        // and started but not resumed, and its main layout is still hidden when the reply result
        // arrives.
        controller.pause().stop().saveInstanceState(state).destroy();
        CommentViewActivity screen = Robolectric.buildActivity(CommentViewActivity.class, intent).create(state).start().get();
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_main).getVisibility());
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        // The result must be held until the comment has loaded again; after that, the reply shows
        // as the single row.
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        assertEquals(1, count(screen, R.id.rv_replies));
        assertEquals("Agreed!", text(row(screen, R.id.rv_replies, 0), R.id.txt_message));
    }

    @Test
    public void anAdminReplysAuthorOpensNoProfile() throws Exception {
        login("09120000001");
        // Comment 2 has the admin's reply, then one of this user's.
        assertTrue(ApiService.build(app()).create(CommentApi.class).reply(2, "Thanks for passing it on.").execute().body().state);
        CommentViewActivity screen = view(2);
        click(screen, R.id.btn_comment_reply);
        Intent started = nextStarted();
        CommentReplyActivity reply = open(CommentReplyActivity.class, started);
        ((EditTextView) reply.findViewById(R.id.edt_reply_text)).setText("Agreed!");
        click(reply, R.id.btn_send);
        waitFor(reply::isFinishing);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(reply).getResultIntent());

        // The new reply goes on top, so the admin's reply is now the second row.
        View admin = row(screen, R.id.rv_replies, 1);
        // The admin's reply shows the app's own name as its author.
        assertEquals(app().getString(R.string.tortavex_user_name), text(admin, R.id.txt_author));
        admin.findViewById(R.id.lyt_author).performClick();
        // Tapping the admin's author starts nothing, while row 2, the user's earlier reply, opens
        // the profile.
        assertNull(shadowOf(app()).getNextStartedActivity());
        row(screen, R.id.rv_replies, 2).findViewById(R.id.lyt_author).performClick();
        assertEquals(UserProfileActivity.class, started());
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndARefusalRollsBack() throws Exception {
        login("09120000001");
        CommentViewActivity screen = view(3);
        LikeButtonView like = screen.findViewById(R.id.btn_comment_like);
        // Comment 3 starts with one like.
        assertEquals("1", like.getText());
        click(screen, R.id.btn_comment_like);
        assertEquals("like", like.getLikeState());
        // The count goes up before the server answers; waitForServer then confirms that the stored
        // count reached 2.
        assertEquals("2", like.getText());
        waitForServer(() -> likesOnTheServer(3) == 2);
        click(screen, R.id.btn_comment_like);
        assertEquals("unLike", like.getLikeState());
        // A second tap unlikes the comment and brings the count back to 1.
        assertEquals("1", like.getText());

        // the comment is gone on the server: the like is refused and undone
        assertTrue(ApiService.build(app()).create(CommentApi.class).delete(3).execute().body().state);
        click(screen, R.id.btn_comment_like);
        waitFor(() -> "Not found.".equals(toastText()));
        // When the server answers "Not found.", the like state and the count go back to what they
        // were before the tap.
        assertEquals("unLike", like.getLikeState());
        assertEquals("1", like.getText());
    }

    @Test
    public void aRefusedLikeLeavesTheCommentsCountAsItWas() throws Exception {
        login("09120000001");
        CommentViewActivity screen = view(3);
        LikeButtonView like = screen.findViewById(R.id.btn_comment_like);
        // the comment is gone on the server: the like is refused and undone
        assertTrue(ApiService.build(app()).create(CommentApi.class).delete(3).execute().body().state);
        click(screen, R.id.btn_comment_like);
        waitFor(() -> "Not found.".equals(toastText()));
        assertEquals("1", like.getText());
        // the next tap counts from the same number (checked before the main looper runs the reply)
        assertTrue(like.performClick());
        // A count of 2 shows that the next tap counts up from the restored 1, not from the refused
        // value; performClick returns true because a click listener handled the tap.
        assertEquals("2", like.getText());
    }

    @Test
    public void loggedOutUsersCanNeitherLikeNorReply() {
        CommentViewActivity screen = view(3);
        click(screen, R.id.btn_comment_like);
        assertEquals(app().getString(R.string.please_login), toastText());
        // Without a login the like tap shows the please-login toast and the count stays at 1.
        assertEquals("1", ((LikeButtonView) screen.findViewById(R.id.btn_comment_like)).getText());
        click(screen, R.id.btn_comment_reply);
        // The reply button starts nothing for a logged-out user.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void ownCommentDeletedHereLeavesTheList() throws Exception {
        login("09120000001");
        CommentsActivity comments = open(CommentsActivity.class, new Intent()
                .putExtra("PLACE_OBJ", "{\"id\":1,\"title\":\"Saffron House\"}"));
        RecyclerView rv = comments.findViewById(R.id.rv_comments);
        // The place's comment list holds four comments; row 1 is comment 3, which belongs to this
        // user.
        waitFor(() -> count(rv) == 4);
        row(rv, 1).performClick();
        Intent started = nextStarted();
        assertEquals(3L, started.getLongExtra("COMMENT_ID", 0));
        CommentViewActivity screen = open(CommentViewActivity.class, started);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);

        toolbarMenu(screen, R.id.popup_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        waitFor(screen::isFinishing);
        // The result reports position 1, matching the row that was tapped in the list.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("COMMENT_DELETE_POSITION", -1));
        shadowOf(comments).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Delivering that result removes the row, leaving three.
        assertEquals(3, count(rv));
    }

    @Test
    public void aReplyRowReboundToTheAdminsReplyOpensNoProfile() throws Exception {
        login("09120000001");
        ApiService.build(app()).create(CommentApi.class).reply(2, "Weekdays are quieter.").execute();
        CommentViewActivity screen = view(2);
        RecyclerView replies = screen.findViewById(R.id.rv_replies);
        View userRow = row(replies, 1);
        assertEquals("Weekdays are quieter.", text(userRow, R.id.txt_message));
        // The user's reply row's holder is recycled for the admin's reply.
        ((CommentAdapter) replies.getAdapter()).onBindViewHolder((CommentAdapter.ItemViewHolder) replies.getChildViewHolder(userRow), 0);
        assertEquals(app().getString(R.string.tortavex_user_name), text(userRow, R.id.txt_author));
        userRow.findViewById(R.id.lyt_author).performClick();
        // The author tap follows the reply that is now bound, not the reply the row first showed,
        // so no profile opens.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
