/*
 * Fills a user row's ItemViewHolder with its avatar image, optional VIP badge group, name and
 * username texts and follow button, all found by id in the source view. unbind nulls the same five
 * fields. It may run once after construction; a second call throws IllegalStateException.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.ItemViewHolder target;

  @UiThread
  public UserAdapter$ItemViewHolder_ViewBinding(UserAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    // The badge is looked up as optional, so a layout without R.id.lyt_vip leaves lytVipBadge null
    // instead of failing; the adapter checks for null before using it.
    target.lytVipBadge = Utils.findOptionalViewAsType(source, R.id.lyt_vip, "field 'lytVipBadge'", ViewGroup.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    // Fails with an exception if the view with this id is not a FollowButtonView.
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", FollowButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.imgAvatar = null;
    target.lytVipBadge = null;
    target.txtName = null;
    target.txtUsername = null;
    target.btnFollow = null;
  }
}
