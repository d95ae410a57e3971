/*
 * Covers BrowserActivity when it is reached from a Discover mag row and when it is opened
 * directly. It loads the URL from its intent and shows the title from its intent. It switches
 * between its loading and main layouts as the WebViewClient reports the start and end of the page.
 * Its toolbar menu hands the URL to an outside viewer or to a share chooser, and without a URL
 * extra the screen closes with an error toast.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class BrowserActivityTest extends AppTest {

    @Test
    public void aMagRowOfDiscoverOpensTheArticleInTheBrowser() {
        MainActivity main = openMain(1);
        RecyclerView mag = main.findViewById(R.id.rv_mag);
        // The mag list gets its adapter only after Discover's data arrives, so the test waits for
        // the adapter before counting rows.
        waitFor(() -> mag.getAdapter() != null);
        assertEquals(3, count(mag));
        View row = row(mag, 0);
        assertEquals("Ten cafes for a rainy day", text(row, R.id.txt_title));
        row.performClick();
        Intent started = nextStarted();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());

        BrowserActivity browser = open(BrowserActivity.class, started);
        assertEquals("Ten cafes for a rainy day", text(browser, R.id.txt_toolbar_title));
        // Robolectric's WebView shadow records the last URL passed to loadUrl; the first article
        // leads to the server's mag/post/1 path.
        assertEquals(server.baseUrl() + "mag/post/1", shadowOf((WebView) browser.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void theBrowserShowsThePageOpensItOutsideAndSharesIt() {
        String url = server.baseUrl() + "mag/post/2";
        BrowserActivity browser = open(BrowserActivity.class, new Intent().putExtra("URL", url)
                .putExtra("TITLE", "A short guide to Persian breakfast"));
        WebView wv = browser.findViewById(R.id.wv);
        // The screen turns JavaScript on in its WebView settings.
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        // The WebView does not load pages here: play its part in telling the page's start and end.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
        // Between the start and the end of the page, the loading layout is the one shown.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lyt_loading).getVisibility());
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        // After onPageFinished the main layout is shown and the loading layout is hidden, the
        // reverse of the state after onPageStarted.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lyt_main).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.lyt_loading).getVisibility());

        toolbarMenu(browser, R.id.popup_browser);
        Intent outside = nextStarted();
        // ACTION_VIEW with the page URL as its data lets another app open the same page.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());

        toolbarMenu(browser, R.id.popup_share);
        // Sharing starts a chooser whose wrapped intent sits under EXTRA_INTENT; its text is the
        // title, a newline, then the URL.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A short guide to Persian breakfast\n" + url, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noUrlClosesTheScreen() {
        // With only a TITLE extra there is no URL to load, so the screen finishes at once and
        // shows the generic retry message.
        assertTrue(open(BrowserActivity.class, new Intent().putExtra("TITLE", "Mag")).isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
    }
}
