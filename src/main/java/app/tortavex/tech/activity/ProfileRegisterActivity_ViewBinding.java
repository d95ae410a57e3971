/*
 * Connects ProfileRegisterActivity's four view fields and its avatar and save click handlers to
 * the layout when constructed, and undoes both in unbind. The two clickable views are kept here
 * only so their debounced listeners can be detached later.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SpinnerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards makes a second unbind throw.
   */
  private ProfileRegisterActivity target;

  private View btnChangeAvatarView;

  private View btnSaveView;

  /**
   * Searches the whole window, so it must run after setContentView, as ProfileRegisterActivity
   * does.
   */
  @UiThread
  public ProfileRegisterActivity_ViewBinding(ProfileRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileRegisterActivity_ViewBinding(final ProfileRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has another class, so the
    // layout must provide all four ids with these types.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditTextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditTextView.class);
    target.spnCity = Utils.findRequiredViewAsType(source, R.id.spn_city, "field 'spnCity'", SpinnerView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_avatar, "method 'btnChangeAvatarClick'");
    btnChangeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChangeAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and detaching the listeners, which capture target, keeps views and
    // activity from holding each other after unbind.
    target.imgAvatar = null;
    target.edtName = null;
    target.edtUsername = null;
    target.spnCity = null;

    btnChangeAvatarView.setOnClickListener(null);
    btnChangeAvatarView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
