/*
 * Connects PlaceSearchActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. unbind reverses all of this. The one-argument constructor searches
 * the activity's decor view, and the two-argument one searches any given root. The binding keeps
 * its own reference to every clickable view, including five the activity holds no field for, so
 * that unbind can detach their listeners. unbind may run only once, and afterwards the activity's
 * bound fields are null.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.SpinnerPlus;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public class PlaceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private PlaceSearchActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. The display, close,
   * filters, reload and add-place views have no matching field on the activity, so these
   * references are the only ones held.
   */
  private View btnSearchClearView;

  private View btnMapSearchView;

  private View btnGetLocationServiceView;

  private View btnGetLocationPermissionView;

  private View btnSearchDisplayView;

  private View btnToolbarCloseView;

  private View btnSearchFiltersView;

  private View txtReloadView;

  private View btnAddPlaceView;

  @UiThread
  public PlaceSearchActivity_ViewBinding(PlaceSearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSearchActivity_ViewBinding(final PlaceSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent
    // from source. The typed variants also throw when the view is not of the requested class. A
    // layout change that drops or retypes one of these ids therefore fails at bind time rather
    // than on first use.
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    // Views that are both a field and a click target are looked up once as a plain View, then cast
    // for the field. The listener and the field therefore share the same instance.
    view = Utils.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'btnToolbarSearchClearClick'");
    target.btnSearchClear = Utils.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'", ImageView.class);
    btnSearchClearView = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread
    // re-enables them, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarSearchClearClick();
      }
    });
    target.txtFiltersCount = Utils.findRequiredViewAsType(source, R.id.txt_filters_count, "field 'txtFiltersCount'", TextView.class);
    target.spnSearchLocationType = Utils.findRequiredViewAsType(source, R.id.spn_search_location, "field 'spnSearchLocationType'", SpinnerPlus.class);
    target.spnSearchSort = Utils.findRequiredViewAsType(source, R.id.spn_search_sort, "field 'spnSearchSort'", SpinnerPlus.class);
    target.imgBtnSearchDisplayIcon = Utils.findRequiredViewAsType(source, R.id.img_btn_search_display_icon, "field 'imgBtnSearchDisplayIcon'", ImageView.class);
    target.txtBtnSearchDisplayText = Utils.findRequiredViewAsType(source, R.id.txt_btn_search_display_text, "field 'txtBtnSearchDisplayText'", TextView.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytList = Utils.findRequiredViewAsType(source, R.id.lyt_list, "field 'lytList'", ViewGroup.class);
    target.lytMap = Utils.findRequiredViewAsType(source, R.id.lyt_map, "field 'lytMap'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.rvPlacesList = Utils.findRequiredViewAsType(source, R.id.rv_places_list, "field 'rvPlacesList'", RecyclerView.class);
    // The map-mode list is bound as a MultiSnapRecyclerView, so the view with this id must be that
    // class or binding throws.
    target.rvPlacesMap = Utils.findRequiredViewAsType(source, R.id.rv_places_map, "field 'rvPlacesMap'", MultiSnapRecyclerView.class);
    target.lytPlaceNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_place_not_found, "field 'lytPlaceNotFound'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_map_search, "field 'btnMapSearch' and method 'btnSearchMapClick'");
    target.btnMapSearch = Utils.castView(view, R.id.btn_map_search, "field 'btnMapSearch'", Button.class);
    btnMapSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchMapClick();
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
    view = Utils.findRequiredView(source, R.id.btn_get_location_permission, "field 'btnGetLocationPermission' and method 'btnGetLocationPermissionClick'");
    target.btnGetLocationPermission = Utils.castView(view, R.id.btn_get_location_permission, "field 'btnGetLocationPermission'", Button.class);
    btnGetLocationPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGetLocationPermissionClick();
      }
    });
    // From here on, ids are bound only for their click handler, and no activity field receives
    // these views.
    view = Utils.findRequiredView(source, R.id.btn_search_display, "method 'btnSearchDisplayClick'");
    btnSearchDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchDisplayClick();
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
    view = Utils.findRequiredView(source, R.id.btn_search_filters, "method 'btnSearchFiltersClick'");
    btnSearchFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchFiltersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    txtReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtReloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_place, "method 'btnAddPlaceClick'");
    btnAddPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddPlaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSearchActivity target = this.target;
    // Clearing target just below makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity holds no views after unbinding and
    // its code must not read these fields afterwards.
    target.edtSearchText = null;
    target.btnSearchClear = null;
    target.txtFiltersCount = null;
    target.spnSearchLocationType = null;
    target.spnSearchSort = null;
    target.imgBtnSearchDisplayIcon = null;
    target.txtBtnSearchDisplayText = null;
    target.lytMain = null;
    target.lytList = null;
    target.lytMap = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.rvPlacesList = null;
    target.rvPlacesMap = null;
    target.lytPlaceNotFound = null;
    target.btnMapSearch = null;
    target.btnGetLocationService = null;
    target.btnGetLocationPermission = null;

    // Listeners are removed through the binding's own references, so the views stop calling back
    // into the activity. None of these references is null here, because the constructor either set
    // them all or threw.
    btnSearchClearView.setOnClickListener(null);
    btnSearchClearView = null;
    btnMapSearchView.setOnClickListener(null);
    btnMapSearchView = null;
    btnGetLocationServiceView.setOnClickListener(null);
    btnGetLocationServiceView = null;
    btnGetLocationPermissionView.setOnClickListener(null);
    btnGetLocationPermissionView = null;
    btnSearchDisplayView.setOnClickListener(null);
    btnSearchDisplayView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
    btnSearchFiltersView.setOnClickListener(null);
    btnSearchFiltersView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    btnAddPlaceView.setOnClickListener(null);
    btnAddPlaceView = null;
  }
}
