/*
 * Connects CropImageActivity's crop view to the mCropImageView field, and sends clicks on the
 * toolbar OK button and the two rotate buttons to the matching activity methods. All three clicks
 * go through debouncing listeners. The three buttons are kept in fields so that unbind, which may
 * run only once, can remove their listeners.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View btnToolbarOkView;
  private View btnRotateRightView;
  private View btnRotateLeftView;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    // The crop view is the only view stored in an activity field; the buttons are bound only to
    // methods.
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    // Each button is found as a required view, so a layout without it fails here instead of
    // leaving a click handler unattached.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    btnToolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_right, "method 'btnRotateRightClick'");
    btnRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRotateRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_left, "method 'btnRotateLeftClick'");
    btnRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRotateLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;

    // Each listener is removed and its view reference cleared, so the activity gets no clicks
    // after unbinding.
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    btnRotateRightView.setOnClickListener(null);
    btnRotateRightView = null;
    btnRotateLeftView.setOnClickListener(null);
    btnRotateLeftView = null;
  }
}
