package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class BrowserActivityTest extends AppTest {

    @Test
    public void aMagRowOfDiscoverOpensTheArticleInTheBrowser() {
        MainActivity main = openMain();
        RecyclerView mag = main.findViewById(R.id.rv_mag);
        waitFor(() -> mag.getAdapter() != null);
        assertEquals(3, mag.getAdapter().getItemCount());
        mag.measure(0, 0);
        mag.layout(0, 0, 1080, 600);
        View row = mag.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ten cafes for a rainy day", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        row.performClick();
        Intent started = nextStarted();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());

        BrowserActivity browser = open(BrowserActivity.class, started);
        assertEquals("Ten cafes for a rainy day", ((TextView) browser.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertEquals(server.baseUrl() + "mag/post/1", shadowOf((WebView) browser.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void theBrowserShowsThePageOpensItOutsideAndSharesIt() {
        String url = server.baseUrl() + "mag/post/2";
        BrowserActivity browser = open(BrowserActivity.class, new Intent().putExtra("URL", url)
                .putExtra("TITLE", "A short guide to Persian breakfast"));
        WebView wv = browser.findViewById(R.id.wv);
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        // The WebView does not load pages here: play its part in telling the page's start and end.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lyt_loading).getVisibility());
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lyt_main).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.lyt_loading).getVisibility());

        menu(browser, R.id.popup_browser);
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());

        menu(browser, R.id.popup_share);
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A short guide to Persian breakfast\n" + url, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noUrlClosesTheScreen() {
        assertTrue(open(BrowserActivity.class, new Intent().putExtra("TITLE", "Mag")).isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
    }

    private void menu(BrowserActivity browser, int item) {
        click(browser, R.id.btn_toolbar_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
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
