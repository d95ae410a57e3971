/*
 * Binds the txt_title TextView of an ItemAdapter row to its holder and releases it in unbind().
 * The lookup happens once per holder, while the holder is constructed, so every layout handed to
 * ItemAdapter must provide that id.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ItemViewHolder target;

  @UiThread
  public ItemAdapter$ItemViewHolder_ViewBinding(ItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the chosen layout has no TextView with this id.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any second call fails the check above.
    this.target = null;

    target.txtTitle = null;
  }
}
