/*
 * Lets the user edit a place search filter that arrives as JSON in the ITEM_OBJ extra, and returns
 * the edited filter the same way. onCreate decodes the PlaceSearchModel, seeds the two checkboxes
 * and the category and meal multi-select grids from it, and shows how many cuisines, foods and
 * facilities are already chosen. Those three lists are edited in SelectItemActivity, which is
 * launched with distinct request codes so onActivityResult knows which list to replace. The edited
 * model stays in memory until the apply button serializes it back with RESULT_OK, or the remove
 * button returns a fresh default model flagged REMOVE_FILTERS.
 */
package app.tortavex.tech.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MultiSelectItemAdapter;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CuisineModel;
import app.tortavex.tech.model.FacilityModel;
import app.tortavex.tech.model.FoodModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.MealModel;
import app.tortavex.tech.model.PlaceSearchModel;
import app.tortavex.tech.view.RtlGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PlaceSearchFilterActivity extends BaseActivity {

    /**
     * Distinct request codes let onActivityResult route each SelectItemActivity result to the
     * matching list.
     */
    private static final int SELECT_CUISINE_REQUEST_CODE = 1001;
    private static final int SELECT_FOOD_REQUEST_CODE = 1002;
    private static final int SELECT_FACILITY_REQUEST_CODE = 1003;

    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    @BindView(R.id.rv_meals)
    RecyclerView rvMeals;

    @BindView(R.id.cb_has_off)
    CheckBox cbHasOff;
    @BindView(R.id.cb_club_state)
    CheckBox cbClubState;

    @BindView(R.id.btn_cuisine)
    ViewGroup btnCuisine;
    @BindView(R.id.txt_cuisine)
    TextView txtCuisine;
    @BindView(R.id.btn_food)
    ViewGroup btnFood;
    @BindView(R.id.txt_food)
    TextView txtFood;
    @BindView(R.id.btn_facility)
    ViewGroup btnFacility;
    @BindView(R.id.txt_facility)
    TextView txtfacility;

    /**
     * Filter being edited. Every control is seeded from it, and the apply and remove handlers
     * serialize it as the result.
     */
    private PlaceSearchModel placeSearchModel;

    MultiSelectItemAdapter categoryAdapter;
    MultiSelectItemAdapter mealAdapter;
    /**
     * Full option lists. The cuisine, food and facility lists are sent to SelectItemActivity,
     * while the category and meal lists back the grid adapters.
     */
    List<ItemModel> cuisineItems, foodItems, facilityItems, categoryItems, mealItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search_filter);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_place_search_filters));

        // Any failure to read or decode the extra, including a missing ITEM_OBJ key, shows a toast
        // and closes the activity. It returns before any view is filled from a null model.
        try {
            Intent intent = getIntent();
            // This bare Exception carries no message, so a missing key falls through to the
            // generic try-again text below.
            if (!intent.hasExtra("ITEM_OBJ"))
                throw new Exception();
            String itemObj = intent.getExtras().getString("ITEM_OBJ");
            placeSearchModel = Utility.fromJson(itemObj, PlaceSearchModel.class);
        } catch (Exception ex) {
            // Uses the exception's own message when it is non-null and non-empty, otherwise the
            // generic retry string.
            String message = (ex.getMessage() != null && !ex.getMessage().isEmpty()) ? ex.getMessage()
                    : getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            finish();
            return;
        }

        cbHasOff.setChecked(placeSearchModel.hasOff);
        cbClubState.setChecked(placeSearchModel.clubState);

        categoryItems = CategoryModel.getListAsItemObj();
        // Each grid adapter gets the full option list together with the model's current list for
        // that group.
        categoryAdapter = new MultiSelectItemAdapter(activity, categoryItems, placeSearchModel.categories);
        rvCategories.setAdapter(categoryAdapter);
        RtlGridLayoutManager categoriesLayoutManager = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
        rvCategories.setLayoutManager(categoriesLayoutManager);

        mealItems = MealModel.getListAsItemObj();
        mealAdapter = new MultiSelectItemAdapter(activity, mealItems, placeSearchModel.meals);
        rvMeals.setAdapter(mealAdapter);
        RtlGridLayoutManager mealsLayoutManager = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
        rvMeals.setLayoutManager(mealsLayoutManager);

        cuisineItems = CuisineModel.getListAsItemObj();
        // Labels change only when a selection exists; with an empty list the layout's own text
        // stays. For example, with 3 chosen cuisines the label reads "3 " followed by the select
        // string.
        if (placeSearchModel.cuisines.size() > 0)
            txtCuisine.setText(String.valueOf(placeSearchModel.cuisines.size()) + " " + getString(R.string.select));
        foodItems = FoodModel.getListAsItemObj();
        if (placeSearchModel.foods.size() > 0)
            txtFood.setText(String.valueOf(placeSearchModel.foods.size()) + " " + getString(R.string.select));
        facilityItems = FacilityModel.getListAsItemObj();
        if (placeSearchModel.facilities.size() > 0)
            txtfacility.setText(String.valueOf(placeSearchModel.facilities.size()) + " " + getString(R.string.select));
    }


    @OnClick(R.id.btn_do_filter)
    public void btnDoFilterClick() {

        // Checkbox states are copied into the model only here, so leaving by any other path does
        // not record them.
        placeSearchModel.hasOff = cbHasOff.isChecked();
        placeSearchModel.clubState = cbClubState.isChecked();

        Intent returnIntent = new Intent();
        // The caller receives the whole edited model as JSON under ITEM_OBJ, including picker
        // lists changed in onActivityResult.
        returnIntent.putExtra("ITEM_OBJ", Utility.toJson(placeSearchModel));
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }

    @OnClick(R.id.txt_remove_filters)
    public void txtRemoveFiltersClick() {

        // Replacing the model with a default instance discards every edit made on this screen.
        // REMOVE_FILTERS set to true lets the caller tell this result apart from an applied
        // filter.
        placeSearchModel = new PlaceSearchModel();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("ITEM_OBJ", Utility.toJson(placeSearchModel));
        returnIntent.putExtra("REMOVE_FILTERS", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.btn_cuisine)
    public void btnCuisineClick() {

        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("SELECT_ITEM_TITLE", getString(R.string.place_cuisine));
        // Sends the full option list and the current selection as JSON, with MULTIPLE_SELECT set
        // to true. The picker's answer is read back from SELECTED_ITEMS_LIST in onActivityResult.
        intent.putExtra("SELECT_ITEM_LIST", Utility.toJson(cuisineItems));
        intent.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(placeSearchModel.cuisines));
        intent.putExtra("MULTIPLE_SELECT", true);
        startActivityForResult(intent, SELECT_CUISINE_REQUEST_CODE);
    }

    @OnClick(R.id.btn_food)
    public void btnFoodClick() {

        // Same exchange as the cuisine picker, using the food lists and the food request code.
        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("SELECT_ITEM_TITLE", getString(R.string.place_foods));
        intent.putExtra("SELECT_ITEM_LIST", Utility.toJson(foodItems));
        intent.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(placeSearchModel.foods));
        intent.putExtra("MULTIPLE_SELECT", true);
        startActivityForResult(intent, SELECT_FOOD_REQUEST_CODE);
    }

    @OnClick(R.id.btn_facility)
    public void btnFacilityClick() {

        // Same exchange as the cuisine picker, using the facility lists and the facility request
        // code.
        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("SELECT_ITEM_TITLE", getString(R.string.place_facilities));
        intent.putExtra("SELECT_ITEM_LIST", Utility.toJson(facilityItems));
        intent.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(placeSearchModel.facilities));
        intent.putExtra("MULTIPLE_SELECT", true);
        startActivityForResult(intent, SELECT_FACILITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Each branch acts only on its own request code with RESULT_OK and non-null data. A
        // cancelled picker, or one that returns without SELECTED_ITEMS_LIST, leaves the list and
        // its label unchanged.
        if (requestCode == SELECT_CUISINE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("SELECTED_ITEMS_LIST")) {
                String selectedItems = data.getExtras().getString("SELECTED_ITEMS_LIST");
                // TypeToken captures the generic List<ItemModel> type so Gson can build a typed
                // list from the JSON array.
                Type listType = new TypeToken<List<ItemModel>>() {}.getType();
                placeSearchModel.cuisines = Utility.getGsonObject().fromJson(selectedItems, listType);
                // Unlike onCreate, an empty result resets the label to the select_item text, so
                // clearing every choice shows on screen.
                if (placeSearchModel.cuisines.size() > 0)
                    txtCuisine.setText(String.valueOf(placeSearchModel.cuisines.size()) + " " + getString(R.string.select));
                else
                    txtCuisine.setText(getString(R.string.select_item));
            }
        }

        // Food result: replaces the food list and relabels it the same way as cuisines.
        if (requestCode == SELECT_FOOD_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("SELECTED_ITEMS_LIST")) {
                String selectedItems = data.getExtras().getString("SELECTED_ITEMS_LIST");
                Type listType = new TypeToken<List<ItemModel>>() {}.getType();
                placeSearchModel.foods = Utility.getGsonObject().fromJson(selectedItems, listType);
                if (placeSearchModel.foods.size() > 0)
                    txtFood.setText(String.valueOf(placeSearchModel.foods.size()) + " " + getString(R.string.select));
                else
                    txtFood.setText(getString(R.string.select_item));
            }
        }

        // Facility result: replaces the facility list and relabels it the same way as cuisines.
        if (requestCode == SELECT_FACILITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("SELECTED_ITEMS_LIST")) {
                String selectedItems = data.getExtras().getString("SELECTED_ITEMS_LIST");
                Type listType = new TypeToken<List<ItemModel>>() {}.getType();
                placeSearchModel.facilities = Utility.getGsonObject().fromJson(selectedItems, listType);
                if (placeSearchModel.facilities.size() > 0)
                    txtfacility.setText(String.valueOf(placeSearchModel.facilities.size()) + " " + getString(R.string.select));
                else
                    txtfacility.setText(getString(R.string.select_item));
            }
        }
    }

}
