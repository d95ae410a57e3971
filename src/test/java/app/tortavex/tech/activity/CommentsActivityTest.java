/*
 * Exercises the comments list screen against the test server: opening it from a place, a post or a
 * user's profile, paging, replying, adding, deleting, reporting and liking, and the result it
 * hands back on back press. placeComments drives the place page's "show all" button and opens the
 * intent that page started. It passes the place page and that intent back through one-element
 * arrays, so a test can later feed the comments screen's result to the page with receiveResult.
 * Most tests log in first because the server's answers depend on the viewer. They rely on data the
 * test server already holds, such as the four comments on place 1.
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

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.LikeButtonView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CommentsActivityTest extends AppTest {

    /**
     * Scrolls first so the RecyclerView lays out and binds the row at that position, then reads
     * that row's txt_message text.
     */
    private String message(Activity activity, int id, int position) {
        ((RecyclerView) activity.findViewById(id)).scrollToPosition(position);
        return text(row(activity, id, position), R.id.txt_message);
    }

    private int count(Activity activity) {
        // Counts rows of the comments list only; the place and post previews pass their own list
        // id to the three-argument count.
        return count(activity, R.id.rv_comments);
    }

    /**
     * The arrays act as out-parameters: slot 0 of placeView gets the place page, and slot 0 of
     * started gets the request intent that page started. Loading is asynchronous, so the helper
     * waits until at least one row is shown before returning.
     */
    private CommentsActivity placeComments(PlaceViewActivity[] placeView, Intent[] started) {
        placeView[0] = openPlace(1L);
        click(placeView[0], R.id.btn_show_all_Comments);
        started[0] = nextStarted();
        CommentsActivity comments = open(CommentsActivity.class, started[0]);
        waitFor(() -> count(comments) > 0);
        return comments;
    }

    /** Opens the "more" menu of a row and picks an item. */
    private void menu(Activity activity, int position, int item) {
        row(activity, R.id.rv_comments, position).findViewById(R.id.btn_more).performClick();
        popupItem(item);
    }

    @Test
    public void placeCommentsListAndTheLastOnesGoBackToThePlacePage() throws Exception {
        login("09120000001");
        PlaceViewActivity[] placeView = new PlaceViewActivity[1];
        Intent[] started = new Intent[1];
        // Place 1 holds four comments. The reply intent below shows that the first row is the
        // comment with remote id 4.
        CommentsActivity comments = placeComments(placeView, started);
        assertEquals(4, count(comments));
        assertEquals("Good value for the price.", message(comments, R.id.rv_comments, 0));
        // a row's reply icon opens the reply screen for that comment
        row(comments, R.id.rv_comments, 0).findViewById(R.id.btn_reply).performClick();
        Intent reply = nextStarted();
        assertEquals(CommentReplyActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets the comment as JSON in COMMENT_OBJ, so the extra is decoded back
        // into a CommentModel to check which comment it was.
        assertEquals(4L, Utility.fromJson(reply.getStringExtra("COMMENT_OBJ"), CommentModel.class).remoteId);

        // a comment added from the list's button goes on top
        click(comments, R.id.btn_add_comment);
        Intent addIntent = nextStarted();
        CommentAddActivity add = open(CommentAddActivity.class, addIntent);
        ((EditTextView) add.findViewById(R.id.edt_message)).setText("Came back for more");
        click(add, R.id.btn_send);
        waitFor(add::isFinishing);
        // Results are not routed between activities here. The add screen's result intent is
        // delivered by hand to the comments screen under the same intent that started it, and only
        // after the add screen has finished.
        shadowOf(comments).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("Came back for more", message(comments, R.id.rv_comments, 0));

        // Back sets a result whose LAST_COMMENTS extra is a JSON list. The screen now holds five
        // comments (four plus the new one), but only three are sent back.
        comments.onBackPressed();
        Intent result = shadowOf(comments).getResultIntent();
        List<CommentModel> last = Utility.getGsonObject().fromJson(result.getStringExtra("LAST_COMMENTS"),
                new TypeToken<List<CommentModel>>() {}.getType());
        assertEquals(3, last.size());
        // Delivering that result to the place page replaces its preview list with those three
        // comments, the new one on top.
        shadowOf(placeView[0]).receiveResult(started[0], Activity.RESULT_OK, result);
        assertEquals(3, count(placeView[0], R.id.rv_place_comments));
        assertEquals("Came back for more", message(placeView[0], R.id.rv_place_comments, 0));
    }

    @Test
    public void postCommentsArePagedAndTheLastOnesGoBackToThePost() throws Exception {
        login("09120000001");
        // Posts 31 comments to post 2 directly through the API so that the list needs a second
        // page; each call must report state true.
        CommentApi api = ApiService.build(app()).create(CommentApi.class);
        for (int i = 1; i <= 31; i++) {
            assertTrue(api.addToPost("Comment number " + i, 2).execute().body().state);
        }
        PostViewActivity postView = open(PostViewActivity.class, new Intent().putExtra("POST_ID", 2L));
        // The "show all" button on the post page becomes visible only once the post has loaded.
        waitFor(() -> postView.findViewById(R.id.btn_show_all_Comments).getVisibility() == View.VISIBLE);
        click(postView, R.id.btn_show_all_Comments);
        Intent started = nextStarted();
        CommentsActivity comments = open(CommentsActivity.class, started);
        waitFor(() -> count(comments) > 0);
        // The first page holds 30 rows, newest first, so "Comment number 31" is at row 0.
        assertEquals(30, count(comments));
        assertEquals("Comment number 31", message(comments, R.id.rv_comments, 0));

        RecyclerView rv = comments.findViewById(R.id.rv_comments);
        // Scrolling to row 29 and binding it, then scrolling a little further, makes the list ask
        // for the next page. That page brings the one remaining comment, giving 31 rows with the
        // oldest last.
        rv.scrollToPosition(29);
        row(rv, 29);
        rv.scrollBy(0, 100);
        waitFor(() -> count(comments) == 31);
        assertEquals("Comment number 1", message(comments, R.id.rv_comments, 30));

        comments.onBackPressed();
        // As with places, the post page's preview is rebuilt from the three comments in the back
        // result.
        shadowOf(postView).receiveResult(started, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals(3, count(postView, R.id.rv_post_comments));
        assertEquals("Comment number 31", message(postView, R.id.rv_post_comments, 0));
    }

    @Test
    public void userCommentsFromTheProfileShowTheirPlaces() throws Exception {
        login("09120000001");
        MainActivity main = open(MainActivity.class);
        // Switches the bottom navigation to item 0 and waits until a view with lyt_comments_count
        // exists before tapping it.
        main.bottomNavigation.setCurrentItem(0);
        waitFor(() -> main.findViewById(R.id.lyt_comments_count) != null);
        click(main, R.id.lyt_comments_count);
        CommentsActivity comments = open(CommentsActivity.class, nextStarted());
        waitFor(() -> count(comments) > 0);
        // The user's own comments show the place each was written on, and this list has no add
        // button.
        assertEquals(2, count(comments));
        assertEquals("Saffron House", text(row(comments, R.id.rv_comments, 0), R.id.txt_place_title));
        assertFalse(comments.findViewById(R.id.btn_add_comment).isShown());
    }

    @Test
    public void noCommentsShowsNotFoundAndNoTargetCloses() {
        // The target here is a post passed only as POST_OBJ JSON. It has no comments, so the
        // not-found layout appears once loading ends.
        CommentsActivity comments = open(CommentsActivity.class, new Intent().putExtra("POST_OBJ", "{\"id\":2,\"title\":\"Latte\"}"));
        waitFor(() -> comments.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);

        // With no target extra at all, the screen finishes at once and shows the "please try
        // again" toast.
        CommentsActivity none = open(CommentsActivity.class);
        assertTrue(none.isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
    }

    @Test
    public void ownCommentIsDeletedFromItsMenuAfterConfirming() throws Exception {
        login("09120000001");
        CommentsActivity comments = placeComments(new PlaceViewActivity[1], new Intent[1]);
        // row 1 is Sara's "saffron rice" comment; cancelling keeps it
        menu(comments, 1, R.id.popup_delete);
        // Cancelling the confirm dialog sends nothing, so all four rows stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        assertEquals(4, count(comments));

        menu(comments, 1, R.id.popup_delete);
        assertEquals(app().getString(R.string.are_you_sure_for_delete), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        // After confirming, the row goes once the server answers, and the comment that was at row
        // 2 moves up to row 1.
        waitFor(() -> count(comments) == 3);
        assertEquals("A bit loud on Friday nights.", message(comments, R.id.rv_comments, 1));
        comments.onBackPressed();
        // After a delete, the back result carries UPDATE set to true.
        assertTrue(shadowOf(comments).getResultIntent().getBooleanExtra("UPDATE", false));
    }

    @Test
    public void aRefusedRowLikeReportsNoChangeOnBack() {
        // A session the server no longer knows: the like is refused.
        UserSession.getInstance(app()).createLoginSession(2, "expired", "Reza", "reza", "09120000002");
        CommentsActivity comments = open(CommentsActivity.class, new Intent()
                .putExtra("PLACE_OBJ", "{\"id\":1,\"title\":\"Saffron House\"}"));
        // Waits for all four rows of place 1 before tapping the first row's like button.
        waitFor(() -> count(comments) == 4);
        LikeButtonView like = row(comments, R.id.rv_comments, 0).findViewById(R.id.btn_like);
        like.performClick();
        waitFor(() -> "Please log in first.".equals(toastText()));
        // The refused like leaves the button in "unLike". Since nothing changed, back sets no
        // result intent at all.
        assertEquals("unLike", like.getLikeState());
        comments.onBackPressed();
        assertNull(shadowOf(comments).getResultIntent());
    }

    @Test
    public void othersCommentIsReportedFromItsMenuOnce() throws Exception {
        login("09120000001");
        CommentsActivity comments = placeComments(new PlaceViewActivity[1], new Intent[1]);
        // Reports the same comment twice. The first report gets the success toast, and the second
        // gets the server's "already reported" message; each pass waits for its own expected
        // toast.
        for (String expected : new String[]{app().getString(R.string.report_successfully),
                "You have already reported this comment."}) {
            menu(comments, 0, R.id.popup_report);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
            waitFor(() -> expected.equals(toastText()));
        }
    }
}
