/*
 * Connects CommentAddActivity's @BindView fields and @OnClick methods to the views in its layout
 * for ButterKnife.bind. The constructor finds each required view by id and assigns it to the
 * activity. It also wraps each of the three buttons in a DebouncingOnClickListener that calls the
 * matching activity method. unbind undoes this by clearing the fields and listeners, and it can
 * succeed only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private CommentAddActivity target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View btnToolbarOkView;
  private View btnSendView;
  private View btnToolbarCloseView;

  @UiThread
  public CommentAddActivity_ViewBinding(CommentAddActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentAddActivity_ViewBinding(final CommentAddActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error ButterKnife raises when a required view
    // is missing or has a different type.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.lytPlaceTitle = Utils.findRequiredViewAsType(source, R.id.lyt_place_title, "field 'lytPlaceTitle'", ViewGroup.class);
    target.lytPostTitle = Utils.findRequiredViewAsType(source, R.id.lyt_post_title, "field 'lytPostTitle'", ViewGroup.class);
    target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.txtPostTitle = Utils.findRequiredViewAsType(source, R.id.txt_post_title, "field 'txtPostTitle'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtComment'", EditTextView.class);
    target.rvPlaceImages = Utils.findRequiredViewAsType(source, R.id.rv_place_images, "field 'rvPlaceImages'", RecyclerView.class);
    target.lytSendImage = Utils.findRequiredViewAsType(source, R.id.lyt_send_image, "field 'lytSendImage'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    btnToolbarOkView = view;
    // Debouncing drops rapid repeated taps, so a double tap on OK does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'toolbarCloseClick'");
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, marking this binding as used.
    this.target = null;

    target.txtToolbarTitle = null;
    target.lytPlaceTitle = null;
    target.lytPostTitle = null;
    target.txtPlaceTitle = null;
    target.txtPostTitle = null;
    target.edtComment = null;
    target.rvPlaceImages = null;
    target.lytSendImage = null;

    // Removing the listeners stops a later tap from calling into an activity whose bindings are
    // gone.
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
