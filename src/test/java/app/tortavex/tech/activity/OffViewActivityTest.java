/*
 * Tests the off detail page: the fields it fills, the screens and intents its links start, an
 * unknown or missing off, and a countdown that stops once the activity is destroyed. The page
 * loads asynchronously, so each test waits for lyt_main or for a dialog before asserting. The
 * countdown test builds the activity with its own controller so it can drive the lifecycle down to
 * destroy.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class OffViewActivityTest extends AppTest {

    private OffViewActivity openOff(long id) {
        Intent intent = new Intent();
        intent.putExtra("OFF_ID", id);
        return open(OffViewActivity.class, intent);
    }

    @Test
    public void offPageShowsTheOffItsPlaceAndItsLinks() {
        OffViewActivity screen = openOff(1);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        // The off and its place's fields are filled from the server's seeded data for off 1.
        assertEquals("20% off lunch", text(screen, R.id.txt_off_title));
        assertEquals("20%", text(screen, R.id.txt_off_label));
        assertEquals("Saffron House", text(screen, R.id.txt_place_title));
        assertTrue(text(screen, R.id.txt_place_phone).endsWith("021-5550101"));
        // The countdown: the seed's off 1 ends in 10 days, so 9 whole days are left.
        assertEquals("9", text(screen, R.id.txt_timer_days));

        click(screen, R.id.map_wrapper);
        Intent map = nextStarted();
        assertEquals(ShowMapActivity.class.getName(), map.getComponent().getClassName());
        // Doubles are compared with a 1e-9 tolerance.
        assertEquals(35.716, map.getDoubleExtra("LAT", 0), 1e-9);
        click(screen, R.id.btn_place_call);
        assertEquals("tel:021-5550101", nextStarted().getDataString());
        click(screen, R.id.lyt_place_work_time);
        assertEquals(PlaceWorkTimeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(screen, R.id.btn_show_place);
        assertEquals(1L, nextStarted().getLongExtra("PLACE_ID", 0));
        click(screen, R.id.btn_toolbar_share);
        // Sharing goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/off/1"));
    }

    @Test
    public void aMissingOrUnknownOffIsReported() {
        OffViewActivity unknown = openOff(999);
        // The unknown id is answered asynchronously, so the test waits for the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Off not found.", dialogText());
        assertEquals(View.GONE, unknown.findViewById(R.id.lyt_main).getVisibility());
        // On failure the content stays hidden and the reload layout is shown instead.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.lyt_reload).getVisibility());

        OffViewActivity none = open(OffViewActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(none.isFinishing());
    }

    @Test
    public void closingTheOffPageStopsItsCountdown() {
        Intent intent = new Intent(app(), OffViewActivity.class).putExtra("OFF_ID", 1L);
        // setup() runs the lifecycle through resume and keeps the controller, which open() does
        // not hand out.
        ActivityController<OffViewActivity> controller = Robolectric.buildActivity(OffViewActivity.class, intent).setup();
        OffViewActivity screen = controller.get();
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        TextView seconds = screen.findViewById(R.id.txt_timer_seconds);
        String shown = seconds.getText().toString();
        // Advancing the main looper clock by 3 seconds must change the seconds text while the page
        // is alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(shown, seconds.getText().toString());

        // After destroy, another 3 seconds leaves the text as it was, so the countdown is stopped
        // during teardown.
        controller.pause().stop().destroy();
        shown = seconds.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, seconds.getText().toString());
    }
}
