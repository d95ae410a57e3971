/*
 * Binds a BrandViewActivity's views: it looks each required id up under a root view, casts it into
 * the activity's field, and routes two clicks back to the activity's handler methods. The two
 * clickable views are also kept here so that unbind can detach their listeners later. unbind nulls
 * every field it set and works only once. The required lookups throw when an id is absent, so
 * binding must run after the activity's layout is in place.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrandViewActivity_ViewBinding implements Unbinder {
  private BrandViewActivity target;

  private View txtToolbarBranchView;

  private View txtReloadView;

  @UiThread
  public BrandViewActivity_ViewBinding(BrandViewActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id the activity
    // inflated can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandViewActivity_ViewBinding(final BrandViewActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rv_places, "field 'rvPlaces'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    // One lookup serves both the field and the click handler, and the description names both uses
    // so that a lookup error points at each.
    view = Utils.findRequiredView(source, R.id.txt_toolbar_branch, "field 'txtToolbarBranch' and method 'txtToolbarBranchClick'");
    target.txtToolbarBranch = Utils.castView(view, R.id.txt_toolbar_branch, "field 'txtToolbarBranch'", TextView.class);
    // Kept so unbind can remove this listener; the anonymous listener holds the activity.
    txtToolbarBranchView = view;
    // ButterKnife's debouncing listener lets a burst of quick taps reach doClick once rather than
    // many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtToolbarBranchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    txtReloadView = view;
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
    BrandViewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvPlaces = null;
    target.lytReload = null;
    target.lytNotFound = null;
    target.txtToolbarBranch = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    txtToolbarBranchView.setOnClickListener(null);
    txtToolbarBranchView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
