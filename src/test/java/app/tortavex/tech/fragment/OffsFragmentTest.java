/*
 * Checks the offs tab. The helper opens the main screen on a city, selects the second bottom tab
 * and declines the location prompt, so the tab loads without a device location. It returns the
 * tab's view once either the disabled layout or the slider is shown. For a city with special offs,
 * the tab shows the slider, the category sections and a near list whose rows and more buttons
 * start screens. A city without special offs shows the disabled layout instead.
 */
package app.tortavex.tech.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.OffViewActivity;
import app.tortavex.tech.activity.OffsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OffsFragmentTest extends AppTest {

    /** Launches the app on a city (Splash, then Main), taps the offs tab and declines the location dialog. */
    private View openOffsTab(int cityId) {
        MainActivity main = openMain(cityId);
        main.bottomNavigation.setCurrentItem(1);
        // Idles so that the tab and its location dialog exist before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_OFFS").getView();
        // Either outcome ends the wait, so the same helper also serves the disabled case.
        waitFor(() -> tab.findViewById(R.id.lyt_disable).isShown() || tab.findViewById(R.id.vp_off_slider).isShown());
        return tab;
    }

    @Test
    public void offsTabShowsSectionsAndRowsOpenTheOff() throws Exception {
        login("09120000001");
        View tab = openOffsTab(1);
        // Tehran's unexpired offs: two specials in the slider, three categories with offs.
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.vp_off_slider)).getAdapter().getCount());
        // The category layout holds six child views for the three categories that have offs.
        assertEquals(6, ((ViewGroup) tab.findViewById(R.id.lyt_off_categories)).getChildCount());
        // Without the device's location, the city's centre: Saffron House's off is the nearest.
        row((RecyclerView) tab.findViewById(R.id.rv_nears), 0).performClick();
        Intent off = nextStarted();
        assertEquals(OffViewActivity.class.getName(), off.getComponent().getClassName());
        assertEquals(1L, off.getLongExtra("OFF_ID", 0));

        // The followed-places section's more button opens the full list, with the list type passed
        // as an extra.
        tab.findViewById(R.id.section_title_followed_place_offs).findViewById(R.id.btn_more).performClick();
        Intent more = nextStarted();
        assertEquals(OffsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("followedPlaceOffs", more.getStringExtra("OFFS_TYPE"));
    }

    @Test
    public void aCityWithoutSlidesDisablesTheTab() {
        // Isfahan's only off is not special.
        View tab = openOffsTab(2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lyt_disable).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }
}
