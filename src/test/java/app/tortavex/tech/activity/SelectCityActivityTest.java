/*
 * Tests choosing a city. On first use it goes from splash to the city list, where a pick stores
 * DEFAULT_CITY_ID and opens MainActivity. From the drawer, the pick comes back as an activity
 * result that makes MainActivity store the city and rebuild its discover fragment.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.fragment.DiscoverFragment;

import org.junit.Test;

public class SelectCityActivityTest extends AppTest {

    /** Taps the row at position of the city list. */
    private void tapCity(SelectCityActivity screen, int position) {
        row(screen, R.id.rv_cities, position).performClick();
    }

    @Test
    public void theFirstCityPickedBecomesTheDefaultAndMainOpens() {
        // With first_run set to false, the next intent the splash screen starts is the city list.
        pref().write("first_run", false);
        open(SplashActivity.class);
        SelectCityActivity screen = open(SelectCityActivity.class, nextStarted());
        assertEquals(3, count(screen, R.id.rv_cities));
        tapCity(screen, 1);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Row position 1 holds city id 2, which becomes the stored default.
        assertEquals(2, pref().read("DEFAULT_CITY_ID", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingCityFromTheDrawerRebuildsMainForThatCity() {
        MainActivity main = openMain(1);
        Fragment before = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DISCOVER");
        Intent pick = tapDrawer(main, "Change city (Tehran)");
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        // The current city id is passed to the list as SELECTED_ITEM_ID.
        assertEquals(1, pick.getIntExtra("SELECTED_ITEM_ID", 0));

        // cancelled: nothing changes
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result keeps the stored city.
        assertEquals(1, pref().read("DEFAULT_CITY_ID", 0));

        SelectCityActivity screen = open(SelectCityActivity.class, pick);
        tapCity(screen, 2);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, result.getIntExtra("CITY_ID", 0));
        // Row position 2 holds city id 3, titled Shiraz.
        assertEquals("Shiraz", result.getStringExtra("CITY_TITLE"));

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        // An always-true condition gives waitFor one pass, so main handles the result before the
        // stored city is read.
        waitFor(() -> true);
        assertEquals(3, pref().read("DEFAULT_CITY_ID", 0));
        Fragment after = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DISCOVER");
        // A new fragment instance is created for the new city rather than the old one being
        // reused.
        assertTrue(after instanceof DiscoverFragment && after != before);
        main.onResume();
        // After onResume, the drawer entry names the new city.
        drawerItem(main, "Change city (Shiraz)");
    }
}
