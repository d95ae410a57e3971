/*
 * Checks that the navigation drawer entry and an ad whose target is the ads screen both start
 * AdsActivity. It then opens that screen from the ad's intent and checks the loaded text, the
 * hidden loading layout and the toolbar title.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.adapter.AdAdapter;

import org.junit.Test;

public class AdsActivityTest extends AppTest {

    @Test
    public void theDrawerAndAnAdWhoseTargetIsAdsOpenTheAdsScreen() {
        MainActivity main = openMain(1);
        Intent fromDrawer = tapDrawer(main, main.getString(R.string.nm_ads));
        assertEquals(AdsActivity.class.getName(), fromDrawer.getComponent().getClassName());

        // Discover's first ad list holds the "Advertise with us" ad (target "ads") second.
        ViewGroup sections = main.findViewById(R.id.lyt_collection_places);
        // Discover fills its sections only after its data arrives, so the scan below first waits
        // for at least one child to exist.
        waitFor(() -> sections.getChildCount() > 0);
        RecyclerView ads = null;
        // Walks the section children in order and keeps the first RecyclerView whose adapter is an
        // AdAdapter; other kinds of section view are passed over.
        for (int i = 0; ads == null; i++) {
            View child = sections.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof AdAdapter) ads = (RecyclerView) child;
        }
        row(ads, 1).performClick();
        Intent fromAd = nextStarted();
        assertEquals(AdsActivity.class.getName(), fromAd.getComponent().getClassName());

        AdsActivity screen = open(AdsActivity.class, fromAd);
        // The body text is visible only once the ads content has been fetched, so the test waits
        // for that instead of reading a still-empty view.
        waitFor(() -> screen.findViewById(R.id.txt_text).getVisibility() == View.VISIBLE);
        assertEquals("Put your place in front of people looking for somewhere to eat. Send us a message from the Contact"
                + " page and we will send you our prices.", text(screen, R.id.txt_text));
        // A hidden loading layout confirms the screen left its loading state once the content was
        // shown.
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_loading).getVisibility());
        assertEquals(app().getString(R.string.activity_ads), text(screen, R.id.txt_toolbar_title));
    }
}
