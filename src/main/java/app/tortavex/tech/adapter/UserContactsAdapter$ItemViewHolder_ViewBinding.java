/*
 * Finds a contact row's avatar, name and username texts, follow button and invite button by id and
 * stores them in an ItemViewHolder, then nulls the same five fields on unbind. Every lookup is
 * required, and a second unbind throws IllegalStateException because target is already null.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserContactsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserContactsAdapter.ItemViewHolder target;

  @UiThread
  public UserContactsAdapter$ItemViewHolder_ViewBinding(UserContactsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming imgAvatr when R.id.img_avatar is missing or is not an
    // ImageView.
    target.imgAvatr = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatr'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", FollowButtonView.class);
    // The invite button is bound as a plain Button, not as a FollowButtonView.
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserContactsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw at the check above.
    this.target = null;

    target.imgAvatr = null;
    target.txtName = null;
    target.txtUsername = null;
    target.btnFollow = null;
    target.btnInvite = null;
  }
}
