/*
 * Connects PlaceEditSuggestActivity's fields to views in its layout and routes clicks to its
 * handler methods. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id in source, assigns the field views to the target, and
 * keeps every clickable view in a private field so unbind can detach its listener. unbind clears
 * the target's view fields and listeners, and a second call throws IllegalStateException.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaceEditSuggestActivity_ViewBinding implements Unbinder {
  private PlaceEditSuggestActivity target;

  /**
   * Each view that received a click listener, kept so unbind can clear it.
   */
  private View view7f09003e;

  private View view7f090079;

  private View view7f09023b;

  private View view7f09007e;

  private View view7f09023c;

  private View view7f0901a6;

  @UiThread
  public PlaceEditSuggestActivity_ViewBinding(PlaceEditSuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceEditSuggestActivity_ViewBinding(final PlaceEditSuggestActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is missing from the layout
    // or the view has a different type.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditTextView.class);
    target.fragmentMap = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragmentMap'", FrameLayout.class);
    // select_city is both a bound field and a click target, so one lookup is reused: it is found
    // as a View and then cast.
    view = Utils.findRequiredView(source, R.id.select_city, "field 'selectCity' and method 'onSelectCityClick'");
    target.selectCity = Utils.castView(view, R.id.select_city, "field 'selectCity'", SelectItemView.class);
    view7f09023c = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run on the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_category, "field 'selectCategory' and method 'onSelectCategoryClick'");
    target.selectCategory = Utils.castView(view, R.id.select_category, "field 'selectCategory'", SelectItemView.class);
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategoryClick();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditTextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditTextView.class);
    // btn_add, btn_toolbar_ok, map_wrapper and btn_toolbar_close are click targets only; they are
    // held in the private view fields, not on the activity.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAddClick'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    view7f09007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_wrapper, "method 'imgMapClick'");
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'toolbarCloseClick'");
    view7f090079 = view;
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
    PlaceEditSuggestActivity target = this.target;
    // target is cleared before anything else, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.fragmentMap = null;
    target.selectCity = null;
    target.selectCategory = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.edtDescription = null;

    // Removing the listeners stops the views from holding handler objects that reference the
    // activity.
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
  }
}
