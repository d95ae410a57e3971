/*
 * Connects a LikesPlacesFragment to its layout. The constructor assigns the swipe layout, place
 * list, reload panel and not-found panel, and makes the reload text call txtReloadClick. unbind
 * clears all of these. A missing or wrongly typed view makes binding throw, and a repeat unbind
 * throws as well.
 */
package app.tortavex.tech.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LikesPlacesFragment_ViewBinding implements Unbinder {
    private LikesPlacesFragment target;

    /**
     * Stored so unbind can detach the reload listener.
     */
    private View view7f0902e7;

    @UiThread
    public LikesPlacesFragment_ViewBinding(final LikesPlacesFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rv_places, "field 'rvPlaces'", RecyclerView.class);
        target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
        target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
        // This view is found without a field because only its click handler is needed.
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
        LikesPlacesFragment target = this.target;
        // Nulling target at once makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvPlaces = null;
        target.lytReload = null;
        target.lytNotFound = null;

        // Taking the listener off severs its hold on the fragment.
        view7f0902e7.setOnClickListener(null);
        view7f0902e7 = null;
    }
}
