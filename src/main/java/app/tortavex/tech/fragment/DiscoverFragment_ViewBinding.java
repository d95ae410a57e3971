/*
 * Connects a DiscoverFragment to the views of its inflated layout. The constructor looks up each
 * required view under source and stores it in a field of the fragment. It also hooks four
 * clickable views to fragment methods, and unbind clears those fields and listeners again. The
 * constructor must run on the UI thread before the fragment touches its views. unbind may be
 * called only once per binding, because a second call throws.
 */
package app.tortavex.tech.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private DiscoverFragment target;

    /**
     * This field and the three after it keep the four clicked views: menu, around-me, search and
     * reload. unbind uses them to remove the listeners, which it could not otherwise do for search
     * and reload, since the fragment has no field for either.
     */
    private View view7f09027c;

    private View view7f09027b;

    private View view7f09027d;

    private View view7f0902e7;

    @UiThread
    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view is not of the requested
        // class. The quoted text names the field or method in that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
        target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The menu button is both a field and a click target. It is fetched once as a plain View,
        // cast for the field, and the same reference is reused for the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_nav_menu, "field 'btnToolbarNavMenu' and method 'toolbarMenu'");
        target.btnToolbarNavMenu = Utils.castView(view, R.id.toolbar_nav_menu, "field 'btnToolbarNavMenu'", ImageView.class);
        view7f09027c = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap does not run toolbarMenu twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toolbarMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_nav_around_me, "field 'btnToolbarNavAroundMe' and method 'toolbarNavAroundMeClick'");
        target.btnToolbarNavAroundMe = Utils.castView(view, R.id.toolbar_nav_around_me, "field 'btnToolbarNavAroundMe'", ImageView.class);
        view7f09027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toolbarNavAroundMeClick();
            }
        });
        target.rvShortcuts = Utils.findRequiredViewAsType(source, R.id.rv_shortcuts, "field 'rvShortcuts'", RecyclerView.class);
        target.rvCollections = Utils.findRequiredViewAsType(source, R.id.rv_collections, "field 'rvCollections'", RecyclerView.class);
        target.lytCollectionPlaces = Utils.findRequiredViewAsType(source, R.id.lyt_collection_places, "field 'lytCollectionPlaces'", LinearLayout.class);
        target.rvBrands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rvBrands'", RecyclerView.class);
        target.rvActiveUsers = Utils.findRequiredViewAsType(source, R.id.rv_active_users, "field 'rvActiveUsers'", RecyclerView.class);
        target.sectionTitleCollections = Utils.findRequiredViewAsType(source, R.id.section_title_collections, "field 'sectionTitleCollections'", SectionTitleView.class);
        target.sectionTitleBrands = Utils.findRequiredViewAsType(source, R.id.section_title_brands, "field 'sectionTitleBrands'", SectionTitleView.class);
        target.sectionTitleActiveUsers = Utils.findRequiredViewAsType(source, R.id.section_title_active_users, "field 'sectionTitleActiveUsers'", SectionTitleView.class);
        target.sectionTitleMag = Utils.findRequiredViewAsType(source, R.id.section_title_mag, "field 'sectionTitleMag'", SectionTitleView.class);
        target.rvMag = Utils.findRequiredViewAsType(source, R.id.rv_mag, "field 'rvMag'", RecyclerView.class);
        // Fetched without a type check because this field takes any View.
        target.lytMagLoading = Utils.findRequiredView(source, R.id.lyt_mag_loading, "field 'lytMagLoading'");
        // Search and reload have no field in the fragment; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.toolbar_search, "method 'toolbarSearchClick'");
        view7f09027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toolbarSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
        view7f0902e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtReloadClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        // Clearing target before the resets makes a second unbind fail fast instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer holds views from the layout it
        // was bound to.
        target.swipeRefreshLayout = null;
        target.lytMain = null;
        target.lytReload = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.btnToolbarNavMenu = null;
        target.btnToolbarNavAroundMe = null;
        target.rvShortcuts = null;
        target.rvCollections = null;
        target.lytCollectionPlaces = null;
        target.rvBrands = null;
        target.rvActiveUsers = null;
        target.sectionTitleCollections = null;
        target.sectionTitleBrands = null;
        target.sectionTitleActiveUsers = null;
        target.sectionTitleMag = null;
        target.rvMag = null;
        target.lytMagLoading = null;

        // Removing each listener cuts the anonymous class's link back to the fragment before the
        // saved view reference is dropped.
        view7f09027c.setOnClickListener(null);
        view7f09027c = null;
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
        view7f09027d.setOnClickListener(null);
        view7f09027d = null;
        view7f0902e7.setOnClickListener(null);
        view7f0902e7 = null;
    }
}
