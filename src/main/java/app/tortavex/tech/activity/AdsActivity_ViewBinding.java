/*
 * Connects AdsActivity to its layout. The constructor looks up each required view under a root
 * view, stores it in one of the activity's package-private fields, and hooks the reload text to
 * the activity's handler; unbind() undoes all of this. The constructor must run after the layout
 * is set, and unbind() works only once.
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

/**
 * Binds AdsActivity's loading, reload and text views and routes taps on txt_reload to
 * txtReloadClick().
 */
public class AdsActivity_ViewBinding implements Unbinder {
  private AdsActivity target;

  private View txtReloadView;

  @UiThread
  public AdsActivity_ViewBinding(AdsActivity target) {
    // With no root given, the window's decor view is searched, so every id in the activity's whole
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdsActivity_ViewBinding(final AdsActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws an IllegalStateException naming the quoted field when the id is absent or
    // the view is not of the given class.
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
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
    AdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytLoading = null;
    target.lytReload = null;
    target.txtText = null;

    // Removing the listener stops a late tap from calling txtReloadClick() on an activity whose
    // fields are already null.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
