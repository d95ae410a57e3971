/*
 * Looks up the five text views of a transaction row inside a source view and stores them into an
 * ItemViewHolder's fields, then clears those fields again on unbind. The constructor must run
 * before unbind, and unbind works once: a second call finds target already null and throws
 * IllegalStateException.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransactionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null so that a repeated unbind is
   * detected.
   */
  private TransactionAdapter.ItemViewHolder target;

  @UiThread
  public TransactionAdapter$ItemViewHolder_ViewBinding(TransactionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not a TextView, the lookup
    // fails with an exception that names the field.
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.txtTrackingNumber = Utils.findRequiredViewAsType(source, R.id.txt_tracking_number, "field 'txtTrackingNumber'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtTypeLabel = Utils.findRequiredViewAsType(source, R.id.txt_type_label, "field 'txtTypeLabel'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.txtAmount = null;
    target.txtTrackingNumber = null;
    target.txtDescription = null;
    target.txtTypeLabel = null;
    target.txtTime = null;
  }
}
