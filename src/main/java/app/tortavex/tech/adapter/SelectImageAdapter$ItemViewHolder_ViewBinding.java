/*
 * Connects an image adapter's view holder to its row views. The constructor finds the two image
 * views and the remove button by id and stores them in the holder's fields, and it fails if any of
 * them is missing. unbind clears those fields and the stored target.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectImageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectImageAdapter.ItemViewHolder target;

  @UiThread
  public SelectImageAdapter$ItemViewHolder_ViewBinding(SelectImageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.imgImageAdd = Utils.findRequiredViewAsType(source, R.id.img_image_add, "field 'imgImageAdd'", ImageView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.imgImageAdd = null;
    target.btnRemove = null;
  }
}
