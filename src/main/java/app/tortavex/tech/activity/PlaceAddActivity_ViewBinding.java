/*
 * Connects the add-place screen's views to fields on the activity and its six click targets to
 * handler methods, then undoes that wiring in unbind. The two-argument constructor does every
 * lookup, and the one-argument form passes it the activity's window root. The View fields keep
 * each clicked view only so unbind can detach its listener, since just two of those views also
 * have activity fields. unbind is meant to follow the constructor once, and a second call throws.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds PlaceAddActivity's form views by id and wires its click handlers, which ignore rapid
 * repeated clicks. unbind reverses all of it.
 */
public class PlaceAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null marks the bindings as already cleared.
   */
  private PlaceAddActivity target;

  private View selectCityView;

  private View selectCategoryView;

  private View btnAddView;

  private View btnToolbarOkView;

  private View mapWrapperView;

  private View btnToolbarCloseView;

  @UiThread
  public PlaceAddActivity_ViewBinding(PlaceAddActivity target) {
    // The decor view is the window's root, so every id below is searched in the whole activity
    // layout, which must already be inflated or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceAddActivity_ViewBinding(final PlaceAddActivity target, View source) {
    this.target = target;

    // Reused for each click target; each result is stored in its own field before the next lookup
    // overwrites it.
    View view;
    // The string names the field in the exception thrown when the id is absent or the view has
    // another class.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditTextView.class);
    target.fragmentMap = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragmentMap'", FrameLayout.class);
    // select_city and select_category are both fields and click targets, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.select_city, "field 'selectCity' and method 'onSelectCityClick'");
    target.selectCity = Utils.castView(view, R.id.select_city, "field 'selectCity'", SelectItemView.class);
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_category, "field 'selectCategory' and method 'onSelectCategoryClick'");
    target.selectCategory = Utils.castView(view, R.id.select_category, "field 'selectCategory'", SelectItemView.class);
    selectCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategoryClick();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditTextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditTextView.class);
    target.rvPlaceImages = Utils.findRequiredViewAsType(source, R.id.rv_place_images, "field 'rvPlaceImages'", RecyclerView.class);
    // btn_add, btn_toolbar_ok, map_wrapper and btn_toolbar_close get handlers but no activity
    // field, so the kept View is their only stored reference.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAddClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddClick();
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
    view = Utils.findRequiredView(source, R.id.map_wrapper, "method 'imgMapClick'");
    mapWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMapClick();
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
    PlaceAddActivity target = this.target;
    // A second call finds target null and throws, so the clearing below runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight views that have activity fields are nulled here; the click-only views are
    // released below.
    target.edtTitle = null;
    target.fragmentMap = null;
    target.selectCity = null;
    target.selectCategory = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.edtDescription = null;
    target.rvPlaceImages = null;

    // Each listener holds the activity through target, so removing it ends that view's reference
    // to the activity before the view field is dropped.
    selectCityView.setOnClickListener(null);
    selectCityView = null;
    selectCategoryView.setOnClickListener(null);
    selectCategoryView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    mapWrapperView.setOnClickListener(null);
    mapWrapperView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
