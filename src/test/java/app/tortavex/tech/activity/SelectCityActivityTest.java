package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.fragment.DiscoverFragment;
import app.tortavex.tech.helper.IPref;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;

public class SelectCityActivityTest extends AppTest {

    /** On a phone the manifest's FirebaseInitProvider starts FirebaseApp; Robolectric creates no providers. */
    @Before
    public void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app());
    }

    private IPref pref() {
        return new IPref(app(), "TORTAVEX");
    }

    /** Taps the row at position of the city list. */
    private void tapCity(SelectCityActivity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.rv_cities);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theFirstCityPickedBecomesTheDefaultAndMainOpens() {
        pref().write("first_run", false);
        open(SplashActivity.class);
        SelectCityActivity screen = open(SelectCityActivity.class, nextStarted());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_cities)).getAdapter().getItemCount());
        tapCity(screen, 1);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, pref().read("DEFAULT_CITY_ID", 0));
        assertTrue(screen.isFinishing());
    }

    private MenuItem drawerItem(MainActivity main, String title) {
        NavigationView nav = main.findViewById(R.id.navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            TextView text = item.getActionView().findViewById(R.id.list_item_navigationview_title_textview);
            if (text.getText().toString().equals(title)) return item;
        }
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void changingCityFromTheDrawerRebuildsMainForThatCity() {
        pref().write("first_run", false);
        pref().write("DEFAULT_CITY_ID", 1);
        open(SplashActivity.class);
        MainActivity main = open(MainActivity.class, nextStarted());
        Fragment before = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DISCOVER");
        NavigationView nav = main.findViewById(R.id.navigation);
        ((MenuBuilder) nav.getMenu()).performItemAction(drawerItem(main, "Change city (Tehran)"), 0);
        Intent pick = nextStarted();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("SELECTED_ITEM_ID", 0));

        // cancelled: nothing changes
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(1, pref().read("DEFAULT_CITY_ID", 0));

        SelectCityActivity screen = open(SelectCityActivity.class, pick);
        tapCity(screen, 2);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, result.getIntExtra("CITY_ID", 0));
        assertEquals("Shiraz", result.getStringExtra("CITY_TITLE"));

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(() -> true);
        assertEquals(3, pref().read("DEFAULT_CITY_ID", 0));
        Fragment after = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DISCOVER");
        assertTrue(after instanceof DiscoverFragment && after != before);
        main.onResume();
        drawerItem(main, "Change city (Shiraz)");
    }
}
