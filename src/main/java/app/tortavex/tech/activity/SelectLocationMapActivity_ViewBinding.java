/*
 * Connects four buttons in the location-picking layout to the activity. Two of them are also
 * stored in the activity's Button fields. All four get debounced click listeners that call the
 * activity's handler methods. The activity's content view must already exist when this is built,
 * since every lookup is required. unbind reverses the wiring and may run only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectLocationMapActivity_ViewBinding implements Unbinder {
  private SelectLocationMapActivity target;

  /**
   * Each clicked view is kept here so unbind can detach its listener, including the buttons that
   * have no field on the activity.
   */
  private View btnGetLocationPermissionView;

  private View btnGetLocationServiceView;

  private View btnConfirmSelectedLocationView;

  private View btnToolbarCloseView;

  @UiThread
  public SelectLocationMapActivity_ViewBinding(SelectLocationMapActivity target) {
    // Using the window's decor view as the root means the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationMapActivity_ViewBinding(final SelectLocationMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_get_location_permission, "field 'btnGetLocationPermission' and method 'btnGetLocationPermissionClick'");
    target.btnGetLocationPermission = Utils.castView(view, R.id.btn_get_location_permission, "field 'btnGetLocationPermission'", Button.class);
    btnGetLocationPermissionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles a posted
    // reset, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGetLocationPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_location_service, "field 'btnGetLocationService' and method 'btnGetLocationServiceClick'");
    target.btnGetLocationService = Utils.castView(view, R.id.btn_get_location_service, "field 'btnGetLocationService'", Button.class);
    btnGetLocationServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGetLocationServiceClick();
      }
    });
    // This button and the close button have only a handler and no field on the activity, so no
    // cast is done for them.
    view = Utils.findRequiredView(source, R.id.btn_confirm_selected_location, "method 'btnConfirmSelectedLocationClick'");
    btnConfirmSelectedLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmSelectedLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarCloseClick'");
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationMapActivity target = this.target;
    // A second call throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetLocationPermission = null;
    target.btnGetLocationService = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // final target parameter.
    btnGetLocationPermissionView.setOnClickListener(null);
    btnGetLocationPermissionView = null;
    btnGetLocationServiceView.setOnClickListener(null);
    btnGetLocationServiceView = null;
    btnConfirmSelectedLocationView.setOnClickListener(null);
    btnConfirmSelectedLocationView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
