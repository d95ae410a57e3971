/*
 * Binds OffsActivity's swipe layout, grid, reload and not-found views from the given root, and
 * forwards debounced clicks on txt_reload to txtReloadClick. unbind clears those fields and the
 * listener, and throws if it is called a second time.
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

public class OffsActivity_ViewBinding implements Unbinder {
  private OffsActivity target;

  private View txtReloadView;

  /**
   * Uses the decor view, which is why OffsActivity calls ButterKnife.bind only after
   * setContentView.
   */
  @UiThread
  public OffsActivity_ViewBinding(OffsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffsActivity_ViewBinding(final OffsActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvOffs = Utils.findRequiredViewAsType(source, R.id.rv_offs, "field 'rvOffs'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    View view;
    // txt_reload is bound only for its click; the activity has no field for it.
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
    OffsActivity target = this.target;
    // this.target is nulled right after this check, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvOffs = null;
    target.lytReload = null;
    target.lytNotFound = null;

    // Dropping the listener releases the reference it holds to the activity.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
