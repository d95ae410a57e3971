/*
 * Binds a BrowserActivity: it finds the toolbar button, the three state layouts and the WebView
 * under a root view, stores them in the activity's fields, and wires two click handlers, one for
 * the toolbar's more button and one for the reload link. The two views with listeners are kept so
 * unbind can detach them. unbind nulls the activity fields and can run only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View btnToolbarMoreView;

  private View txtReloadView;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // The window's decor view is the root, so the lookups span the activity's whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // This single lookup fills the button field and attaches its click handler; the description
    // names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnToolbarMore' and method 'btnToolbarMoreClick'");
    target.btnToolbarMore = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
    // Held so unbind can clear the listener that references the activity.
    btnToolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarMoreClick();
      }
    });
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    // The reload view is bound only for its click, so it sets no field on the activity.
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
    BrowserActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbarMore = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.lytMain = null;
    target.wv = null;

    // Detaching both listeners drops the activity references held by the anonymous classes.
    btnToolbarMoreView.setOnClickListener(null);
    btnToolbarMoreView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
