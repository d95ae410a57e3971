/*
 * Binds the thumbnail and add-tile fields of a MenuImagesAdapter holder to views in its row, and
 * sets both fields back to null on unbind.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuImagesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; its null value after unbind is what the check in unbind tests.
   */
  private MenuImagesAdapter.ItemViewHolder target;

  @UiThread
  public MenuImagesAdapter$ItemViewHolder_ViewBinding(MenuImagesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: the thumbnail and the add-image tile share one row layout.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.imgImageAdd = Utils.findRequiredViewAsType(source, R.id.img_image_add, "field 'imgImageAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuImagesAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards both fields are null, so onBindViewHolder must not run on this holder again.
    target.imgImage = null;
    target.imgImageAdd = null;
  }
}
