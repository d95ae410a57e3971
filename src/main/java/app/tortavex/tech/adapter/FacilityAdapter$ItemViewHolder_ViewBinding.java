/*
 * Connects txtTitle of FacilityAdapter.ItemViewHolder to the required txt_title view in a row, and
 * clears it again on unbind. The lookup fails at bind time if the row has no such view, and a
 * second unbind throws IllegalStateException because target is already null.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FacilityAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FacilityAdapter.ItemViewHolder target;

  @UiThread
  public FacilityAdapter$ItemViewHolder_ViewBinding(FacilityAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
