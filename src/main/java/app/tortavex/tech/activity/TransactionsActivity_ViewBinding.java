/*
 * Wires TransactionsActivity's four bound fields and its reload click handler to views found under
 * a root view, and undoes the wiring in unbind. The one-argument constructor uses the window's
 * decor view as that root, and each lookup throws if the view is missing or of the wrong type.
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

public class TransactionsActivity_ViewBinding implements Unbinder {
  private TransactionsActivity target;

  /**
   * Kept so unbind can detach the click listener set on the reload view.
   */
  private View view7f0902e7;

  @UiThread
  public TransactionsActivity_ViewBinding(TransactionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionsActivity_ViewBinding(final TransactionsActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    view7f0902e7 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after one it has just
    // passed on, so a fast double tap calls init once.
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
    TransactionsActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvTransactions = null;
    target.lytReload = null;
    target.lytNotFound = null;

    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
  }
}
