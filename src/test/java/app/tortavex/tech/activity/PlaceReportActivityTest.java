/*
 * Sends a place report from the page's toolbar menu, then tries a second report through the page's
 * report link. The first succeeds and the form closes. The second gets the server's refusal as a
 * dialog while the form stays open, so a refused send does not finish the screen.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.SpinnerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlaceReportActivityTest extends AppTest {

    @Test
    public void aReportIsSentOnceAndNeedsNoMessage() throws Exception {
        login("09120000001");
        PlaceViewActivity view = openPlace(1);
        toolbarMenu(view, R.id.popup_report_place);
        PlaceReportActivity report = open(PlaceReportActivity.class, nextStarted());
        // Any type, and no message: nothing is checked before sending.
        ((SpinnerView) report.findViewById(R.id.spn_report_type)).setSelection(1);
        click(report, R.id.btn_add);
        waitFor(report::isFinishing);
        assertEquals(app().getString(R.string.report_successfully), toastText());

        // The page's report link, a second time: the server's refusal, and the form stays.
        click(view, R.id.txt_place_report);
        PlaceReportActivity again = open(PlaceReportActivity.class, nextStarted());
        click(again, R.id.btn_add);
        // The dialog appears only after the server replies, so the wait needs both a dialog and
        // its exact text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && dialogText().equals("You have already reported this place."));
        assertFalse(again.isFinishing());
    }
}
