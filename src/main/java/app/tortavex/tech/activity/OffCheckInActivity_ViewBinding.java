/*
 * ButterKnife-style view binder for OffCheckInActivity: the constructor finds each required view
 * in the source view, assigns it to the activity's fields and wires the reload text's click to the
 * activity's txtReloadClick. unbind releases those references and the click listener, and it can
 * succeed only once per binder because it clears its own target first.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.TextToggleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OffCheckInActivity_ViewBinding implements Unbinder {
  private OffCheckInActivity target;

  /**
   * Holds the reload view so unbind can detach its click listener after the activity's fields are
   * cleared.
   */
  private View txtReloadView;

  @UiThread
  public OffCheckInActivity_ViewBinding(OffCheckInActivity target) {
    // With no source given, the activity window's decor view is searched, so the content layout
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffCheckInActivity_ViewBinding(OffCheckInActivity target, View source) {
    this.target = target;

    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytLocationError = Utils.findRequiredViewAsType(source, R.id.lyt_location_error, "field 'lytLocationError'", ViewGroup.class);
    target.txtLocationError = Utils.findRequiredViewAsType(source, R.id.txt_location_error, "field 'txtLocationError'", TextView.class);
    target.imgCheckIn = Utils.findRequiredViewAsType(source, R.id.img_check_in, "field 'imgCheckIn'", ImageView.class);
    target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txt_check_in, "field 'txtCheckIn'", TextView.class);
    target.lytOffDescriptions = Utils.findRequiredViewAsType(source, R.id.lyt_off_descriptions, "field 'lytOffDescriptions'", ViewGroup.class);
    target.txtOffDescription = Utils.findRequiredViewAsType(source, R.id.txt_off_description, "field 'txtOffDescription'", TextToggleView.class);
    target.txtCheckInDate = Utils.findRequiredViewAsType(source, R.id.txt_check_in_date, "field 'txtCheckInDate'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    // The reload view has no matching activity field and is looked up only to attach the click
    // handler, so it is kept in txtReloadView instead.
    View view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    txtReloadView = view;
    // DebouncingOnClickListener calls doClick for the first of several rapid taps, so
    // txtReloadClick is not run repeatedly by a double tap.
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
    OffCheckInActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of clearing fields on
    // a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytMain = null;
    target.lytLoading = null;
    target.lytLocationError = null;
    target.txtLocationError = null;
    target.imgCheckIn = null;
    target.txtCheckIn = null;
    target.lytOffDescriptions = null;
    target.txtOffDescription = null;
    target.txtCheckInDate = null;
    target.txtDescription = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // callback into the activity.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
