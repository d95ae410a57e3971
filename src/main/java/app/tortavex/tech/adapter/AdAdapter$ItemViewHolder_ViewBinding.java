/*
 * Looks up the single ImageView of an AdAdapter row, stores it on the holder, and clears it again
 * in unbind(). The constructor runs from ButterKnife.bind in the holder's constructor, so the
 * lookup happens once per holder, not on every bind.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdAdapter.ItemViewHolder target;

  @UiThread
  public AdAdapter$ItemViewHolder_ViewBinding(AdAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws during holder creation if the row has no ImageView with this id.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so the check above catches any later call.
    this.target = null;

    target.imgImage = null;
  }
}
