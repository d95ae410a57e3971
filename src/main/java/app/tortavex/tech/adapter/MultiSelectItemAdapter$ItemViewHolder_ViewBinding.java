/*
 * Connects a MultiSelectItemAdapter.ItemViewHolder to its row views: the title TextView and the
 * lyt_item container whose background shows whether the row is selected. The constructor assigns
 * both fields, and unbind clears them.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MultiSelectItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MultiSelectItemAdapter.ItemViewHolder target;

  @UiThread
  public MultiSelectItemAdapter$ItemViewHolder_ViewBinding(MultiSelectItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.lyt_item, "field 'item'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectItemAdapter.ItemViewHolder target = this.target;
    // Throwing here means each binding can be cleared only once; the target is dropped before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.item = null;
  }
}
