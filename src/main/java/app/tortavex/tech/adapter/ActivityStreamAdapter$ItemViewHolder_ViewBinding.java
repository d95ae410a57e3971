/*
 * Assigns the four views of one activity stream row to its view holder: an avatar image and three
 * text fields. There is no one-argument constructor, because a holder has no window and the caller
 * passes the row's root view instead. unbind nulls the four fields and the holder reference, and a
 * second call throws because target is already null.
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

public class ActivityStreamAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ActivityStreamAdapter.ItemViewHolder target;

  @UiThread
  public ActivityStreamAdapter$ItemViewHolder_ViewBinding(ActivityStreamAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityStreamAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so the check above catches any repeat call.
    this.target = null;

    target.imgAvatar = null;
    target.txtText = null;
    target.txtDescription = null;
    target.txtTime = null;
  }
}
