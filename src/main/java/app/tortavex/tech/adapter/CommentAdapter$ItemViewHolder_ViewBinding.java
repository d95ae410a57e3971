/*
 * Connects the row views of a comment layout to the fields of CommentAdapter.ItemViewHolder, and
 * later clears them. The constructor looks up each id in the inflated row. The first four (time,
 * message, like button and more button) are required, so a layout that lacks one fails at bind
 * time. The other ten use the optional lookup and leave the field null when the layout has no such
 * id. unbind nulls the same fourteen fields and can succeed once per instance.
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

public class CommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CommentAdapter.ItemViewHolder target;

  @UiThread
  public CommentAdapter$ItemViewHolder_ViewBinding(CommentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LikeButtonView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    // From here on the lookups are optional, which is why the adapter tests container fields such
    // as lytAuthor or lytImages for null before using them.
    target.txtOwner = Utils.findOptionalViewAsType(source, R.id.txt_owner, "field 'txtOwner'", TextView.class);
    target.lytPlaceTitle = Utils.findOptionalViewAsType(source, R.id.lyt_place_title, "field 'lytPlaceTitle'", ViewGroup.class);
    target.txtPlaceTitle = Utils.findOptionalViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.lytPostTitle = Utils.findOptionalViewAsType(source, R.id.lyt_post_title, "field 'lytPostTitle'", ViewGroup.class);
    target.txtPostTitle = Utils.findOptionalViewAsType(source, R.id.txt_post_title, "field 'txtPostTitle'", TextView.class);
    target.lytAuthor = Utils.findOptionalViewAsType(source, R.id.lyt_author, "field 'lytAuthor'", ViewGroup.class);
    target.imgAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtAuthor = Utils.findOptionalViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.lytImages = Utils.findOptionalViewAsType(source, R.id.lyt_images, "field 'lytImages'", ViewGroup.class);
    target.btnReply = Utils.findOptionalViewAsType(source, R.id.btn_reply, "field 'btnReply'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ItemViewHolder target = this.target;
    // A second call throws rather than silently nulling fields on a holder that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtMessage = null;
    target.btnLike = null;
    target.btnMore = null;
    target.txtOwner = null;
    target.lytPlaceTitle = null;
    target.txtPlaceTitle = null;
    target.lytPostTitle = null;
    target.txtPostTitle = null;
    target.lytAuthor = null;
    target.imgAvatar = null;
    target.txtAuthor = null;
    target.lytImages = null;
    target.btnReply = null;
  }
}
