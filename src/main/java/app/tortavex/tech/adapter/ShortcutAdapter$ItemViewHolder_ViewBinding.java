/*
 * Connects a shortcut adapter's view holder to its row views. The constructor finds the image and
 * the title by id and stores them in the holder's fields, and it fails if either is missing.
 * unbind clears them once and throws if it is called again.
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

public class ShortcutAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShortcutAdapter.ItemViewHolder target;

  @UiThread
  public ShortcutAdapter$ItemViewHolder_ViewBinding(ShortcutAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
  }
}
