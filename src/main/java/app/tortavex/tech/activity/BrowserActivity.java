/*
 * Shows a web page in a WebView, using the URL and optional title passed in the intent. A loading
 * layout covers the page while it loads, and a toolbar menu can open the same URL in another app
 * or share it. onCreate requires URL; without it the screen toasts an error and finishes before
 * init runs. init sets JavaScript on, installs a client that switches between the loading and main
 * layouts on each page start and finish, and then loads the URL. The reload link runs init again.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.btn_toolbar_more)
    ImageView btnToolbarMore;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);


        try {
            Intent intent = getIntent();

            // A missing URL throws on purpose so that the catch block shows the error and closes
            // the screen.
            if(intent.hasExtra("URL")) {
                Bundle extras = intent.getExtras();

                url = extras.getString("URL");
            } else {
                throw new Exception();
            }

            // The toolbar title is set only when TITLE is present; otherwise title stays null and
            // is passed on as null when sharing.
            if(intent.hasExtra("TITLE")) {
                Bundle extras = intent.getExtras();

                title = extras.getString("TITLE");

                initToolbar(title);
            }

        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            // Returning here stops onCreate, so init never runs on a screen that is already
            // finishing.
            return;
        }

        init();
    }

    private void init() {
        wv.getSettings().setJavaScriptEnabled(true); // enable javascript

        // A new client is installed on each init call, so a reload replaces the old callbacks
        // instead of adding to them.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation, including links followed inside the page, shows the loading
                // layout again until onPageFinished.
                showView("loading");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showView("main");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        // url is non-null here, because onCreate returns before init when the extra is missing.
        wv.loadUrl(url);

    }

    private void toolbarPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(activity, btnToolbarMore);
        popupMenu.getMenuInflater().inflate(R.menu.menu_browser, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();

                if(itemId == R.id.popup_browser) {
                    // The raw URL is handed to whichever app handles ACTION_VIEW for it.
                    Intent openInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(openInBrowser);
                } else if(itemId == R.id.popup_share) {
                    Utility.shareTextUrl(activity, title, url);
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Exactly one of the three layouts is visible; any string other than the three names hides
     * them all.
     */
    private void showView(String param) {
        lytLoading.setVisibility(param.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(param.equals("reload") ? View.VISIBLE : View.GONE);
        lytMain.setVisibility(param.equals("main") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        init();
    }

    @OnClick(R.id.btn_toolbar_more)
    public void btnToolbarMoreClick() {
        toolbarPopupMenu();
    }
}
