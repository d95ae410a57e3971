/*
 * Binds PlaceOwnershipRequestActivity's four EditTextView fields and wires the send and toolbar OK
 * buttons to its click methods. unbind clears the fields, detaches both listeners and drops the
 * button references kept for that purpose.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaceOwnershipRequestActivity_ViewBinding implements Unbinder {
  private PlaceOwnershipRequestActivity target;

  /**
   * Button views are held only so unbind can remove their listeners.
   */
  private View btnSendView;

  private View btnToolbarOkView;

  @UiThread
  public PlaceOwnershipRequestActivity_ViewBinding(PlaceOwnershipRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOwnershipRequestActivity_ViewBinding(final PlaceOwnershipRequestActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditTextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditTextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClick'");
    btnSendView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, which damps a double tap that would otherwise submit the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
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
    PlaceOwnershipRequestActivity target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtMobile = null;
    target.edtPhone = null;
    target.edtDescription = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
  }
}
