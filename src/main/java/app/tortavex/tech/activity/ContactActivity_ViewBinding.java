/*
 * Connects ContactActivity's intro layout, intro text and four EditTextView form fields by ID. It
 * sends clicks on the send button to btnSendClick through a debouncing listener. unbind clears
 * every field and the listener, and it may be called only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View btnSendView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The decor view serves as the lookup root, so this constructor needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.lytContactText = Utils.findRequiredViewAsType(source, R.id.lyt_contact_text, "field 'lytContactText'", ViewGroup.class);
    target.txtContactText = Utils.findRequiredViewAsType(source, R.id.txt_contact_text, "field 'txtContactText'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditTextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditTextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditTextView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", EditTextView.class);
    // The send button is bound only to a method; it is kept in btnSendView just so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // Clearing target first means a second unbind throws before it changes anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its references to the views after unbinding.
    target.lytContactText = null;
    target.txtContactText = null;
    target.edtName = null;
    target.edtEmail = null;
    target.edtMobile = null;
    target.edtMessage = null;

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
