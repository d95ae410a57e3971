/*
 * Connects the two views of a filter row, the title text and its lyt_item container, to
 * FilterItemAdapter.ItemViewHolder and nulls them on unbind. Both lookups are required, so a row
 * layout lacking either id fails at bind time, and unbind throws if it is called a second time.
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

public class FilterItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FilterItemAdapter.ItemViewHolder target;

  @UiThread
  public FilterItemAdapter$ItemViewHolder_ViewBinding(FilterItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.lyt_item, "field 'item'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterItemAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.item = null;
  }
}
