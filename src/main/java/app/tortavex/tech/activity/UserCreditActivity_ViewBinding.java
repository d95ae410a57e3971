/*
 * Links UserCreditActivity's tab layout, pager and toolbar list button to views under a root view,
 * and undoes the links in unbind; the one-argument constructor uses the window's decor view as
 * root.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class UserCreditActivity_ViewBinding implements Unbinder {
  private UserCreditActivity target;

  private View view7f09007c;

  @UiThread
  public UserCreditActivity_ViewBinding(UserCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCreditActivity_ViewBinding(final UserCreditActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_toolbar_list, "method 'btnToolbarListClick'");
    view7f09007c = view;
    // The debounced listener ignores a click that arrives right after one it has just passed on,
    // so a fast double tap opens the transactions screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarListClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCreditActivity target = this.target;
    // Throws on a second call, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
  }
}
