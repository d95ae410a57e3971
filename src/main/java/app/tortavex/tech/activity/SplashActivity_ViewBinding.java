/*
 * Fills the splash activity's four layout fields from the view tree and attaches a debounced click
 * listener to the reload text, which calls reloadClick. unbind clears those fields and the
 * listener, and throws if called twice.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View txtReloadView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast, and throws if the view is absent or
    // of another type.
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_reload, "field 'txtReload' and method 'reloadClick'");
    target.txtReload = Utils.castView(view, R.id.txt_reload, "field 'txtReload'", TextView.class);
    txtReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadClick();
      }
    });
    // The loading view is stored as a plain View, so no cast is needed.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytReload = null;
    target.lytMain = null;
    target.txtReload = null;
    target.loading = null;

    // Only the reload text has a listener, so it is the only view this binding keeps for
    // unbinding.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
