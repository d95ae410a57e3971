/*
 * Connects PlaceSearchFilterActivity to its layout. The constructor finds each required view by
 * id, assigns it to the activity's fields, and wires debounced click listeners to the cuisine,
 * food, facility, apply and remove-filters handlers; unbind clears all of it, once. Lookups throw
 * IllegalStateException when an id is missing or has the wrong view type, so layout changes
 * surface at bind time. Only this binding holds the apply and remove views, so that their
 * listeners can be detached.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaceSearchFilterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second call finds null and throws.
   */
  private PlaceSearchFilterActivity target;

  private View btnCuisineView;

  private View btnFoodView;

  private View btnFacilityView;

  private View btnDoFilterView;

  private View txtRemoveFiltersView;

  @UiThread
  public PlaceSearchFilterActivity_ViewBinding(PlaceSearchFilterActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSearchFilterActivity_ViewBinding(final PlaceSearchFilterActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    target.rvMeals = Utils.findRequiredViewAsType(source, R.id.rv_meals, "field 'rvMeals'", RecyclerView.class);
    target.cbHasOff = Utils.findRequiredViewAsType(source, R.id.cb_has_off, "field 'cbHasOff'", CheckBox.class);
    target.cbClubState = Utils.findRequiredViewAsType(source, R.id.cb_club_state, "field 'cbClubState'", CheckBox.class);
    // Looked up once as a View, cast for the field, and given the listener, so the field and the
    // click target are the same instance.
    view = Utils.findRequiredView(source, R.id.btn_cuisine, "field 'btnCuisine' and method 'btnCuisineClick'");
    target.btnCuisine = Utils.castView(view, R.id.btn_cuisine, "field 'btnCuisine'", ViewGroup.class);
    btnCuisineView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a rapid
    // double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCuisineClick();
      }
    });
    target.txtCuisine = Utils.findRequiredViewAsType(source, R.id.txt_cuisine, "field 'txtCuisine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_food, "field 'btnFood' and method 'btnFoodClick'");
    target.btnFood = Utils.castView(view, R.id.btn_food, "field 'btnFood'", ViewGroup.class);
    btnFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFoodClick();
      }
    });
    target.txtFood = Utils.findRequiredViewAsType(source, R.id.txt_food, "field 'txtFood'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_facility, "field 'btnFacility' and method 'btnFacilityClick'");
    target.btnFacility = Utils.castView(view, R.id.btn_facility, "field 'btnFacility'", ViewGroup.class);
    btnFacilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFacilityClick();
      }
    });
    target.txtfacility = Utils.findRequiredViewAsType(source, R.id.txt_facility, "field 'txtfacility'", TextView.class);
    // Bound for its click only, since the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_do_filter, "method 'btnDoFilterClick'");
    btnDoFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDoFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_remove_filters, "method 'txtRemoveFiltersClick'");
    txtRemoveFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRemoveFiltersClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSearchFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after the target is detached, so the activity must not use them once
    // unbound.
    target.rvCategories = null;
    target.rvMeals = null;
    target.cbHasOff = null;
    target.cbClubState = null;
    target.btnCuisine = null;
    target.txtCuisine = null;
    target.btnFood = null;
    target.txtFood = null;
    target.btnFacility = null;
    target.txtfacility = null;

    // Detaching the listeners stops the views from calling the activity's handlers after
    // unbinding.
    btnCuisineView.setOnClickListener(null);
    btnCuisineView = null;
    btnFoodView.setOnClickListener(null);
    btnFoodView = null;
    btnFacilityView.setOnClickListener(null);
    btnFacilityView = null;
    btnDoFilterView.setOnClickListener(null);
    btnDoFilterView = null;
    txtRemoveFiltersView.setOnClickListener(null);
    txtRemoveFiltersView = null;
  }
}
