/*
 * Connects an OffAdapter.ItemViewHolder to the five views of an offer row: image, title, address,
 * label and the special badge container. The constructor finds each one in the row by id and
 * stores it in the holder. unbind clears all five so the holder stops holding them.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OffAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OffAdapter.ItemViewHolder target;

  @UiThread
  public OffAdapter$ItemViewHolder_ViewBinding(OffAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.lytSpecial = Utils.findRequiredViewAsType(source, R.id.lyt_special, "field 'lytSpecial'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so the fields are cleared at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
    target.txtAddress = null;
    target.txtLabel = null;
    target.lytSpecial = null;
  }
}
