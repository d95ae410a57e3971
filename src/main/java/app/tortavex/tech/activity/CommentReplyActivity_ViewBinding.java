/*
 * Binds CommentReplyActivity's reply text field and its send button for ButterKnife. The
 * constructor finds both views by id and routes send taps through a DebouncingOnClickListener to
 * btnSendClick. unbind clears the field and the listener and refuses a second call.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  private View btnSendView;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // The decor view is the search root, so the reply field and button are found anywhere in the
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    target.edtReplyText = Utils.findRequiredViewAsType(source, R.id.edt_reply_text, "field 'edtReplyText'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtReplyText = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
