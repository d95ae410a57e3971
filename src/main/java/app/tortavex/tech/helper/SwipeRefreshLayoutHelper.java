package app.tortavex.tech.helper;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;

/**
 * Gives every pull-to-refresh spinner in the app the same colours.
 */
public class SwipeRefreshLayoutHelper {

    public static void setColors(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
    }
}
