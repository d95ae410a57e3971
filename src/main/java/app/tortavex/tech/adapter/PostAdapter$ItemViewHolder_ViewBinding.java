/*
 * Wires the fields of a PostAdapter row holder to the views found by id in the inflated row, and
 * clears them again in unbind. A post layout can be a three-image grid, a single image, or no
 * image. For that reason, every image and play-icon field, the image group and the description are
 * looked up as optional and may be null. The remaining six views are required, and binding throws
 * if any of them is absent.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private PostAdapter.ItemViewHolder target;

  @UiThread
  public PostAdapter$ItemViewHolder_ViewBinding(PostAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // A non-null lytImages is what PostAdapter takes to mean the three-slot image fields are also
    // present.
    target.lytImages = Utils.findOptionalViewAsType(source, R.id.lyt_images, "field 'lytImages'", ViewGroup.class);
    target.imgImage1 = Utils.findOptionalViewAsType(source, R.id.img_image1, "field 'imgImage1'", ImageView.class);
    target.imgPlayIcon1 = Utils.findOptionalViewAsType(source, R.id.img_play_icon1, "field 'imgPlayIcon1'", ImageView.class);
    target.imgImage2 = Utils.findOptionalViewAsType(source, R.id.img_image2, "field 'imgImage2'", ImageView.class);
    target.imgPlayIcon2 = Utils.findOptionalViewAsType(source, R.id.img_play_icon2, "field 'imgPlayIcon2'", ImageView.class);
    target.imgImage3 = Utils.findOptionalViewAsType(source, R.id.img_image3, "field 'imgImage3'", ImageView.class);
    target.imgPlayIcon3 = Utils.findOptionalViewAsType(source, R.id.img_play_icon3, "field 'imgPlayIcon3'", ImageView.class);
    // Single-image fields, used by PostAdapter only when lytImages is null.
    target.imgImage = Utils.findOptionalViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.imgPlayIcon = Utils.findOptionalViewAsType(source, R.id.img_play_icon, "field 'imgPlayIcon'", ImageView.class);
    // From here on, a missing id throws, except for the optional txtDescription.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txtComments'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LikeButtonView.class);
    target.btnComments = Utils.findRequiredViewAsType(source, R.id.btn_comments, "field 'btnComments'", ViewGroup.class);
    target.txtDescription = Utils.findOptionalViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txt_views_count, "field 'txtViewsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference so the holder no longer keeps the row's views alive.
    target.lytImages = null;
    target.imgImage1 = null;
    target.imgPlayIcon1 = null;
    target.imgImage2 = null;
    target.imgPlayIcon2 = null;
    target.imgImage3 = null;
    target.imgPlayIcon3 = null;
    target.imgImage = null;
    target.imgPlayIcon = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtComments = null;
    target.btnLike = null;
    target.btnComments = null;
    target.txtDescription = null;
    target.txtViewsCount = null;
  }
}
