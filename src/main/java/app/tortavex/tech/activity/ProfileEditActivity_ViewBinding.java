/*
 * Connects ProfileEditActivity's view fields and click handlers to the views of its layout when
 * constructed, and undoes both in unbind. The constructor looks up each id under a source view and
 * assigns the typed views to the activity's fields. It also attaches debounced listeners that call
 * the matching activity methods, and keeps the four clickable views here so their listeners can be
 * detached later. unbind may run only once; afterwards the activity's fields and these references
 * are all null.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SpinnerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is what marks the bindings as already cleared.
   */
  private ProfileEditActivity target;

  private View btnToolbarOkView;

  /**
   * These three views have click handlers but no field on the activity, so this class keeps its
   * own reference only to detach their listeners in unbind.
   */
  private View btnChangeAvatarView;

  private View btnSaveView;

  private View txtReloadView;

  /**
   * Searches the whole window through its decor view, so it must run after the activity has set
   * its content view or the required lookups fail.
   */
  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnToolbarOk field and its click handler; the description names
    // both so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "field 'btnToolbarOk' and method 'btnToolbarOkClick'");
    target.btnToolbarOk = Utils.castView(view, R.id.btn_toolbar_ok, "field 'btnToolbarOk'", ImageView.class);
    btnToolbarOkView = view;
    // The debouncing listener ignores further clicks until the main thread's next loop, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
    // Each required lookup fails at bind time if the id is absent or the view is not of the stated
    // class, so layout ids and field types must stay in step.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditTextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditTextView.class);
    target.edtAffiliateUsername = Utils.findRequiredViewAsType(source, R.id.edt_affiliate_username, "field 'edtAffiliateUsername'", EditTextView.class);
    target.spnCity = Utils.findRequiredViewAsType(source, R.id.spn_city, "field 'spnCity'", SpinnerView.class);
    target.edtBio = Utils.findRequiredViewAsType(source, R.id.edt_bio, "field 'edtBio'", EditTextView.class);
    target.edtInstagramId = Utils.findRequiredViewAsType(source, R.id.edt_instagram_id, "field 'edtInstagramId'", EditTextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditTextView.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFeMale'", RadioButton.class);
    // Only the click is routed to the activity; no field receives this view.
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
    ProfileEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the old view tree after unbind.
    target.btnToolbarOk = null;
    target.lytMain = null;
    target.lytReload = null;
    target.lytLoading = null;
    target.edtName = null;
    target.edtUsername = null;
    target.edtAffiliateUsername = null;
    target.spnCity = null;
    target.edtBio = null;
    target.edtInstagramId = null;
    target.imgAvatar = null;
    target.edtMobile = null;
    target.rgGender = null;
    target.rbMale = null;
    target.rbFeMale = null;

    // Each anonymous listener captures target, so detaching them keeps a view that outlives the
    // activity from keeping the activity reachable.
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    btnChangeAvatarView.setOnClickListener(null);
    btnChangeAvatarView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
