/*
 * Connects a LikesCollectionsFragment to its layout. The constructor fills the fragment's four
 * view fields from source and wires the reload text to txtReloadClick, and unbind undoes both. A
 * missing or mistyped view makes the constructor throw, and calling unbind a second time throws.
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

public class LikesCollectionsFragment_ViewBinding implements Unbinder {
    private LikesCollectionsFragment target;

    /**
     * Kept only so unbind can take the click listener back off the reload view.
     */
    private View view7f0902e7;

    @UiThread
    public LikesCollectionsFragment_ViewBinding(final LikesCollectionsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has another class.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvCollections = Utils.findRequiredViewAsType(source, R.id.rv_collections, "field 'rvCollections'", RecyclerView.class);
        target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
        target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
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
        LikesCollectionsFragment target = this.target;
        // Clearing target first marks the binding as spent, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvCollections = null;
        target.lytReload = null;
        target.lytNotFound = null;

        // Detaching the listener drops its reference back to the fragment.
        view7f0902e7.setOnClickListener(null);
        view7f0902e7 = null;
    }
}
