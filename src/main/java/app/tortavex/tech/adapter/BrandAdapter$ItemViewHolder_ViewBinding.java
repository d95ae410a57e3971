/*
 * Fills the image and title fields of a BrandAdapter row holder from its view, and clears them in
 * unbind(). The lookups run once per holder, while the holder is built, so a missing id fails when
 * a row is created, not during bind.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrandAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BrandAdapter.ItemViewHolder target;

  @UiThread
  public BrandAdapter$ItemViewHolder_ViewBinding(BrandAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Both views are required, so adapter_brand and adapter_brand_grid carry both ids.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first so a repeated call is caught by the check above.
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
  }
}
