/*
 * Binds a BrandsActivity: it fills the swipe layout, brand grid and the two state layouts from
 * required ids under the given root, and it routes clicks on the reload link to txtReloadClick.
 * Only the reload view carries a listener, so it is the only view this class keeps. unbind nulls
 * the activity fields and detaches that listener, and a second call throws.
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

public class BrandsActivity_ViewBinding implements Unbinder {
  private BrandsActivity target;

  private View txtReloadView;

  @UiThread
  public BrandsActivity_ViewBinding(BrandsActivity target) {
    // The decor view is used as the root, so lookups search the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandsActivity_ViewBinding(final BrandsActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvBrands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rvBrands'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    // The reload view gets no activity field; it is looked up only to attach the click handler.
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
    BrandsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvBrands = null;
    target.lytReload = null;
    target.lytNotFound = null;

    // Clearing the listener releases the anonymous class's reference to the activity.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
