package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.adapter.AdAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsActivityTest extends AppTest {

    @Test
    public void theDrawerAndAnAdWhoseTargetIsAdsOpenTheAdsScreen() {
        MainActivity main = openMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            TextView item = menu.getItem(i).getActionView().findViewById(R.id.list_item_navigationview_title_textview);
            if (item.getText().toString().equals(main.getString(R.string.nm_ads))) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        Intent fromDrawer = nextStarted();
        assertEquals(AdsActivity.class.getName(), fromDrawer.getComponent().getClassName());

        // Discover's first ad list holds the "Advertise with us" ad (target "ads") second.
        ViewGroup sections = main.findViewById(R.id.lyt_collection_places);
        waitFor(() -> sections.getChildCount() > 0);
        RecyclerView ads = null;
        for (int i = 0; ads == null; i++) {
            View child = sections.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof AdAdapter) ads = (RecyclerView) child;
        }
        ads.measure(0, 0);
        ads.layout(0, 0, 1080, 1920);
        ads.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent fromAd = nextStarted();
        assertEquals(AdsActivity.class.getName(), fromAd.getComponent().getClassName());

        AdsActivity screen = open(AdsActivity.class, fromAd);
        TextView text = screen.findViewById(R.id.txt_text);
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertEquals("Put your place in front of people looking for somewhere to eat. Send us a message from the Contact"
                + " page and we will send you our prices.", text.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_loading).getVisibility());
        assertEquals(app().getString(R.string.activity_ads),
                ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString());
    }

    /** Starts the app as a returning user in Tehran: Splash stores the cities and opens Main. */
    private MainActivity openMain() {
        app().getSharedPreferences("TORTAVEX", 0).edit().putBoolean("first_run", false).putInt("DEFAULT_CITY_ID", 1).commit();
        // The host starts the manifest's Firebase provider with the process; Robolectric does not.
        if (FirebaseApp.getApps(app()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.tortavex.tech.firebaseinitprovider");
        }
        open(SplashActivity.class);
        return open(MainActivity.class, nextStarted());
    }
}
