package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SelectItemActivity's item list, and routes taps on btn_toolbar_ok to
 * btnToolbarOkClick(). unbind() undoes it.
 */
public class SelectItemActivity_ViewBinding implements Unbinder {
  private SelectItemActivity target;

  private View btnToolbarOkView;

  @UiThread
  public SelectItemActivity_ViewBinding(SelectItemActivity target) {
    // Lookups start at the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectItemActivity_ViewBinding(final SelectItemActivity target, View source) {
    this.target = target;

    View view;
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    // btn_toolbar_ok has no field, only a click handler. The view is kept so unbind() can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    btnToolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectItemActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;

    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
  }
}
