/*
 * Binds the thumbnail and play-icon fields of a MediaAdapter holder to views found by id in the
 * item view, and sets both fields back to null on unbind.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MediaAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind, which marks this binding as spent.
   */
  private MediaAdapter.ItemViewHolder target;

  @UiThread
  public MediaAdapter$ItemViewHolder_ViewBinding(MediaAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Both views are required, so adapter_media and adapter_media_square carry both ids.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.imgPlayIcon = Utils.findRequiredViewAsType(source, R.id.img_play_icon, "field 'imgPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the null check instead of running
    // again.
    this.target = null;

    target.imgImage = null;
    target.imgPlayIcon = null;
  }
}
