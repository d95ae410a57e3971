/*
 * Connects the two clickable views of the login prompt layout to ProfileLoginFragment's handlers
 * and detaches them again on unbind. No view fields are assigned on the fragment, so the views are
 * kept here only to clear their listeners.
 */
package app.tortavex.tech.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which throws IllegalStateException if called a
   * second time.
   */
  private ProfileLoginFragment target;

  private View btnLoginView;
  private View toolbarNavMenuView;

  @UiThread
  public ProfileLoginFragment_ViewBinding(final ProfileLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing btn_login or toolbar_nav_menu id in the inflated layout makes the constructor
    // throw.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btnLoginClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_nav_menu, "method 'toolbarMenuClick'");
    toolbarNavMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMenuClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    toolbarNavMenuView.setOnClickListener(null);
    toolbarNavMenuView = null;
  }
}
