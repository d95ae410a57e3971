/*
 * Connects PlaceSendImageActivity to its layout. The constructor finds the title, description and
 * image-list views for the activity's fields, and puts click listeners on the send, toolbar OK and
 * toolbar close buttons that call the matching activity methods. unbind undoes all of it.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaceSendImageActivity_ViewBinding implements Unbinder {
  private PlaceSendImageActivity target;

  /**
   * The button views are kept so unbind can detach their listeners later.
   */
  private View btnSendView;

  private View btnToolbarOkView;

  private View btnToolbarCloseView;

  @UiThread
  public PlaceSendImageActivity_ViewBinding(PlaceSendImageActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSendImageActivity_ViewBinding(final PlaceSendImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field or method.
    target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.rvPlaceImages = Utils.findRequiredViewAsType(source, R.id.rv_place_images, "field 'rvPlaceImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClick'");
    btnSendView = view;
    // The debouncing listener drops a rapid second tap, so one quick double press does not call
    // sendImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    btnToolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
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
    PlaceSendImageActivity target = this.target;
    // A second unbind throws. target is cleared before the fields so that state is reached exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPlaceTitle = null;
    target.txtDescription = null;
    target.rvPlaceImages = null;

    // Removing the listeners stops the buttons from calling back into the activity after unbind.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
