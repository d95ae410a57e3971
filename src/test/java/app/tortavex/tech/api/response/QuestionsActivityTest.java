/*
 * Exercises the five-question rating screen reached from a place page's rate button. The rate
 * intent is captured once and reopened for each attempt. Sliders are moved by calling their change
 * listener, and the result is checked on the stub server and in the screen started next. Each
 * slider release moves the pager on after a 500 ms delay, which the helper runs in virtual time.
 * The tests cover an empty submission, a full rating followed by the comment form, earlier ratings
 * filled in, and a logged-out user.
 */
package app.tortavex.tech.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.activity.CommentAddActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.model.QuestionModel;

import org.junit.Test;

import java.time.Duration;

public class QuestionsActivityTest extends AppTest {
    /**
     * String ids of the page titles, indexed by question number 0 to 4. bar matches pages against
     * them.
     */
    private static final int[] TITLES = {R.string.place_rate_q1, R.string.place_rate_q2, R.string.place_rate_q3,
            R.string.place_rate_q4, R.string.place_rate_q5};

    /** The place page's rate button, as the user taps it. */
    private Intent rateFromPlace(long id) {
        PlaceViewActivity view = openPlace(id);
        click(view, R.id.lyt_nav_bottom_rate);
        return nextStarted();
    }

    /** The seek bar of question n's page. */
    private static SeekBar bar(Activity q, int n) {
        ViewPager pager = q.findViewById(R.id.vp_questions);
        // The pager's children are matched by title rather than by index, since their order need
        // not follow page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.txt_title);
            if (title != null && title.getText().toString().equals(q.getString(TITLES[n]))) {
                // The rate view is a group whose second child is the seek bar itself.
                return (SeekBar) ((ViewGroup) pager.getChildAt(i).findViewById(R.id.sb_rate)).getChildAt(1);
            }
        }
        throw new AssertionError("no page " + n);
    }

    /** Drags question n's slider to value and lets go; the screen moves on half a second later. */
    private static void slide(Activity q, int n, int value) {
        SeekBar bar = bar(q, n);
        bar.setProgress(value);
        // Setting the progress does not fire the release callback, so the listener is called
        // directly, as the end of a drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs the delayed page change in virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void fiveSlidersRateThePlaceThenOpenTheCommentForm() throws Exception {
        login("09120000006");
        Intent intent = rateFromPlace(1);
        // Nothing rated: the last page refuses.
        QuestionsActivity q = open(QuestionsActivity.class, intent);
        // Four next clicks move from the first page to the fifth, where the add button is.
        for (int i = 0; i < 4; i++) click(q, R.id.txt_next);
        click(q, R.id.txt_add_rate);
        assertEquals(app().getString(R.string.please_rate_one_item), toastText());

        // Reopened from the same intent, so the screen starts again on the first page.
        q = open(QuestionsActivity.class, intent);
        // The values n + 4 give 4, 5, 6, 7 and 8, which are read back from the server at the end.
        // Each release moves on a page, so after five of them the pager sits at index 4.
        for (int n = 0; n < 5; n++) slide(q, n, n + 4);
        assertEquals(4, ((ViewPager) q.findViewById(R.id.vp_questions)).getCurrentItem());
        assertEquals(View.VISIBLE, q.findViewById(R.id.txt_add_rate).getVisibility());
        click(q, R.id.txt_add_rate);
        waitFor(q::isFinishing);
        assertEquals(app().getString(R.string.question_add_successfully), toastText());
        // No comment on the place yet: on to the comment form.
        Intent next = nextStarted();
        assertEquals(CommentAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("PLACE_OBJ").contains("Saffron House"));
        // Reads the place back through the app's own API client, to confirm the server stored all
        // five answers in order.
        QuestionModel stored = ApiService.build(app()).create(PlaceApi.class).view(1L).execute().body().place.questions.get(0);
        assertEquals("4 5 6 7 8", stored.q1 + " " + stored.q2 + " " + stored.q3 + " " + stored.q4 + " " + stored.q5);
    }

    @Test
    public void earlierRatesFillTheSlidersAndACommenterIsNotAskedAgain() throws Exception {
        // Reza rated and commented on Saffron House.
        login("09120000002");
        QuestionsActivity q = open(QuestionsActivity.class, rateFromPlace(1));
        // This user's earlier answer to the first question, 8, is already on its slider.
        assertEquals(8, bar(q, 0).getProgress());
        slide(q, 0, 10);
        // The slide has already moved to page 1, so three clicks reach the last page.
        for (int i = 0; i < 3; i++) click(q, R.id.txt_next);
        click(q, R.id.txt_add_rate);
        waitFor(q::isFinishing);
        // Nothing is started, because this user has already commented on the place.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Logged out: asked to log in, and the screen closes.
        UserSession.getInstance(app()).logoutUser();
        // An empty place object is enough here, since the screen closes for a logged-out user.
        q = open(QuestionsActivity.class, new Intent().putExtra("PLACE_OBJ", "{}"));
        assertEquals(app().getString(R.string.please_login), toastText());
        assertTrue(q.isFinishing());
    }
}
