/*
 * Links PlaceFollowedActivity's fields to its swipe layout, list, reload container and not-found
 * container, and sends clicks on txt_reload to txtReloadClick. The one-argument constructor
 * searches the activity's decor view. unbind nulls those fields and removes the reload listener,
 * and throws IllegalStateException if called again.
 */
package app.tortavex.tech.activity;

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

public class PlaceFollowedActivity_ViewBinding implements Unbinder {
  private PlaceFollowedActivity target;

  /**
   * The reload view, kept so unbind can remove its click listener.
   */
  private View view7f0902e7;

  @UiThread
  public PlaceFollowedActivity_ViewBinding(PlaceFollowedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceFollowedActivity_ViewBinding(final PlaceFollowedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rv_places, "field 'rvPlaces'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    view7f0902e7 = view;
    // Debounced, so a quick double tap on reload runs init once instead of twice.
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
    PlaceFollowedActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvPlaces = null;
    target.lytReload = null;
    target.lytNotFound = null;

    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
  }
}
