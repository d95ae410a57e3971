/*
 * Connects ProfileSettingsActivity's notification switch field and its four text-view click
 * handlers to the layout when constructed, and removes them in unbind. Each clickable view is kept
 * here because the activity has no field for it, and each listener is debounced before calling the
 * activity method.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards makes a second unbind throw.
   */
  private ProfileSettingsActivity target;

  private View txtEditProfileView;

  private View txtFindFriendsView;

  private View txtTermsView;

  private View txtLogoutView;

  /**
   * Searches the whole window through its decor view, so the content view must already be set.
   */
  @UiThread
  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileSettingsActivity_ViewBinding(final ProfileSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is absent or the view is not a Switch.
    target.switchReceiveNotification = Utils.findRequiredViewAsType(source, R.id.switch_receive_notification, "field 'switchReceiveNotification'", Switch.class);
    view = Utils.findRequiredView(source, R.id.txt_edit_profile, "method 'txtEditProfileClick'");
    txtEditProfileView = view;
    // Debouncing means a quick double tap on a link starts its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtEditProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_find_friends, "method 'txtFindFriendsClick'");
    txtFindFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtFindFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_terms, "method 'txtTermsClick'");
    txtTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "method 'txtLogoutClick'");
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchReceiveNotification = null;

    // Detaching the listeners matters because each captures target, so a view outliving the
    // activity would otherwise keep it reachable.
    txtEditProfileView.setOnClickListener(null);
    txtEditProfileView = null;
    txtFindFriendsView.setOnClickListener(null);
    txtFindFriendsView = null;
    txtTermsView.setOnClickListener(null);
    txtTermsView = null;
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
  }
}
