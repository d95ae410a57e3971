/*
 * Connects FollowsActivity's annotated fields to the views under a given root view, and routes
 * clicks on the reload text to txtReloadClick through a debouncing listener. unbind reverses both.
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

public class FollowsActivity_ViewBinding implements Unbinder {
  private FollowsActivity target;

  /**
   * Reload text view, kept so unbind can detach its click listener.
   */
  private View view7f0902e7;

  @UiThread
  public FollowsActivity_ViewBinding(FollowsActivity target) {
    // This form searches the activity's whole decor view, so setContentView must already have run
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowsActivity_ViewBinding(final FollowsActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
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
    FollowsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws. Nulling the fields stops the
    // activity from holding on to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvUsers = null;
    target.lytReload = null;
    target.lytNotFound = null;

    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
  }
}
