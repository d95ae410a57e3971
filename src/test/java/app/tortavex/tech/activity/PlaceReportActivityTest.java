package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.SpinnerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class PlaceReportActivityTest extends AppTest {

    private PlaceViewActivity place(long id) {
        PlaceViewActivity view = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", id));
        waitFor(() -> view.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void aReportIsSentOnceWithOrWithoutAMessage() throws Exception {
        login("09120000001");
        PlaceViewActivity view = place(1);
        click(view, R.id.btn_toolbar_more);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_report_place));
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
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && dialogText().equals("You have already reported this place."));
        assertFalse(again.isFinishing());
    }
}
