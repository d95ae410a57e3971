/*
 * Lets the user propose corrections to an existing place. onCreate reads the place passed as JSON
 * in the PLACE_OBJ extra and fills the form, map preview, city selector and category selector from
 * it. If the extra is absent or cannot be parsed, it shows a toast and closes. The map, city and
 * category pickers are separate screens started for a result, and onActivityResult copies their
 * answers into the coordinates, the city selector and the chosen category list. The add button and
 * the toolbar OK button both validate the form and send the suggestion through PlaceApi, and the
 * screen finishes on a successful reply. Back and the toolbar close button both ask for
 * confirmation before leaving.
 */
package app.tortavex.tech.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.fragment.ShowMapFragment;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceEditSuggestActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell which picker screen is answering; each must
     * differ from the others.
     */
    private final static int MAP_REQUEST_CODE = 1001;
    private final static int SELECT_CITY_REQUEST_CODE = 1002;
    private final static int SELECT_CATEGORY_REQUEST_CODE = 1003;

    @BindView(R.id.edt_title)
    EditTextView edtTitle;
    /**
     * Map preview built in onCreate from the place's coordinates; onActivityResult moves its
     * marker when a new location is picked.
     */
    private ShowMapFragment mapFragment;
    @BindView(R.id.fragment_map)
    FrameLayout fragmentMap;

    @BindView(R.id.select_city)
    SelectItemView selectCity;

    @BindView(R.id.select_category)
    SelectItemView selectCategory;

    @BindView(R.id.edt_phone)
    EditTextView edtPhone;
    @BindView(R.id.edt_address)
    EditTextView edtAddress;
    @BindView(R.id.edt_description)
    EditTextView edtDescription;

    /**
     * Current coordinates, seeded from the place and replaced by the map picker's result; these
     * fields, not the map fragment, are what the request sends.
     */
    private double lat;
    private double lng;

    /**
     * Every category from CategoryModel.getList() as id/title pairs, passed to the picker as the
     * full list of choices.
     */
    private List<ItemModel> categoryItems;
    /**
     * Categories currently chosen. The list starts from the place's own categories and is replaced
     * whole by the picker's JSON result; submit checks only its size.
     */
    private List<ItemModel> selectedCategoryItems;
    /**
     * The place being edited; its remoteId identifies it in the request and its cityId preselects
     * the city picker.
     */
    private PlaceModel place;

    PlaceApi placeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_edit_suggest);

        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_place_edit_suggest),false);

        try {
            Intent intent = getIntent();
            // Throwing with no message falls through to the generic try-again toast in the catch
            // block.
            if (!intent.hasExtra("PLACE_OBJ")) {
                throw new Exception();
            }
            place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"), PlaceModel.class);

        } catch (Exception ex) {
            String msg = ex.getMessage() == null || ex.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : ex.getMessage();
            Itoast.show(activity, msg);
            // finish() does not stop onCreate by itself, so the return keeps the rest from running
            // with no place loaded.
            finish();
            return;
        }

        placeApi = retrofit.create(PlaceApi.class);
        categoryItems = new ArrayList<>();
        // Converts each category's remotedId and title into an ItemModel, the shape the selection
        // screen works with.
        for (CategoryModel categoryModel : CategoryModel.getList()) {
            categoryItems.add(new ItemModel(categoryModel.remotedId, categoryModel.title));
        }

        selectedCategoryItems = new ArrayList<>();
        // With no categories on the place, the list stays empty and the selector text is left
        // unset, so submitting fails until at least one category is picked.
        if (place.categories != null) {
            for (CategoryModel categoryModel : place.categories) {
                selectedCategoryItems.add(new ItemModel(categoryModel.remotedId, categoryModel.title));
            }
            selectCategory.setText(place.getCategoriesTitle());
        }

        this.lat = place.lat;
        this.lng = place.lng;
        mapFragment = new ShowMapFragment(lat, lng,true);
        // replace() puts the map into the fragment_map container and drops any fragment already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_map, mapFragment).commit();

        // The selector shows the city title but holds its id, which getValue() later returns for
        // validation and the request.
        CityModel cityModel = CityModel.get(place.cityId);
        selectCity.setText(cityModel.title);
        selectCity.setValue(place.cityId);

        edtTitle.setText(place.title);
        edtAddress.setText(place.address);
        edtPhone.setText(place.phone);

    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: empty title,
     * then a latitude or longitude of 0, then city id 0, then an empty category list. For example,
     * a filled title with lat 0.0 shows only the select-location message. The phone is passed
     * through Utility.arabicToEnglish before sending.
     */
    private void addPlaceEditSuggest() {
        String title = edtTitle.getText();
        String phone = Utility.arabicToEnglish(edtPhone.getText());
        String address = edtAddress.getText();
        String desc = edtDescription.getText();
        long cityId = selectCity.getValue();
        try {
            if (title.isEmpty()) {
                throw new Exception(getString(R.string.enter_place_title));
            }

            if (lat == 0 || lng == 0) {
                throw new Exception(getString(R.string.please_select_location));
            }

            if (cityId == 0) {
                throw new Exception(getString(R.string.please_select_city));
            }

            if (selectedCategoryItems.size() == 0) {
                throw new Exception(getString(R.string.please_select_category));
            }
        } catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }
        // The category argument is the selector's displayed text, not the ids held in
        // selectedCategoryItems.
        Call call = placeApi.editSuggest(place.remoteId,title, lat, lng, cityId, selectCategory.getText(), phone, address, desc);
        ICallBack callBack = new ICallBack(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                // A reply whose state is false keeps the screen open and shows the server's
                // message in a dialog; only a true state shows the toast and finishes.
                ApiResponse data = response.body();

                if (!data.state) {
                    Idialog.alert(activity, data.message);
                    return;
                }

                Itoast.show(activity, getString(R.string.edit_suggest_successfully));
                finish();
            }

        });
        call.enqueue(callBack);

    }

    /**
     * This button and the toolbar OK button submit through the same method.
     */
    @OnClick(R.id.btn_add)
    void btnAddClick() {
        addPlaceEditSuggest();
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        addPlaceEditSuggest();
    }

    @OnClick(R.id.map_wrapper)
    void imgMapClick() {
        Intent intent = new Intent(activity, SelectLocationMapActivity.class);

        // Sends the current point only when it is not 0,0, so the picker can start there;
        // otherwise the picker gets no coordinates.
        if (lat != 0 || lng != 0) {
            intent.putExtra("LAT", lat);
            intent.putExtra("LNG", lng);
        }

        startActivityForResult(intent, MAP_REQUEST_CODE);
    }

    @OnClick(R.id.select_city)
    void onSelectCityClick() {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // Preselects the city id stored on place, not the value currently held by the selector.
        intent.putExtra("SELECTED_ITEM_ID", place.cityId);
        startActivityForResult(intent, SELECT_CITY_REQUEST_CODE);
    }

    @OnClick(R.id.select_category)
    void onSelectCategoryClick() {
        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("SELECT_ITEM_TITLE", getString(R.string.select_category));
        // Both lists travel as JSON strings. The picker returns the chosen list under the same
        // SELECTED_ITEMS_LIST key, together with a combined title.
        intent.putExtra("SELECT_ITEM_LIST", Utility.toJson(categoryItems));
        intent.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(selectedCategoryItems));
        intent.putExtra("MULTIPLE_SELECT", true);

        startActivityForResult(intent, SELECT_CATEGORY_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result is used only with RESULT_OK and non-null data, so a cancelled picker leaves
        // the fields as they were.
        if (requestCode == MAP_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("LAT") && data.hasExtra("LNG")) {
                lat = data.getExtras().getDouble("LAT");
                lng = data.getExtras().getDouble("LNG");

                // The coordinates are stored even if the fragment is null; only the marker update
                // is skipped.
                if (mapFragment != null) {
                    mapFragment.setMarker(lat, lng);
                }
            }
        }

        if (requestCode == SELECT_CITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("CITY_ID")) {
                // Read as an int with default 0, a value that submit rejects as no city.
                int id = data.getIntExtra("CITY_ID", 0);
                String title = data.getStringExtra("CITY_TITLE");
                selectCity.setValue(id);
                selectCity.setText(title);
            }
        }

        if (requestCode == SELECT_CATEGORY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("SELECTED_ITEMS_LIST")) {
                String json = data.getExtras().getString("SELECTED_ITEMS_LIST");
                // The TypeToken keeps the generic List<ItemModel> type, so Gson builds ItemModel
                // objects rather than untyped maps.
                Type type = new TypeToken<List<ItemModel>>() {
                }.getType();
                selectedCategoryItems = new Gson().fromJson(json, type);
                String title = data.getExtras().getString("SELECTED_ITEMS_TITLE");
                selectCategory.setText(title);
            }
        }
    }


    /**
     * Shared by back and the toolbar close button. The first listener dismisses the dialog and
     * finishes; the second only dismisses. The dialog uses the idialog_custom_reverse_btns layout.
     */
    private void exitConfirm() {
        Idialog.confirm(activity, getString(R.string.alarm), getString(R.string.did_you_give_up), new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        }, new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, R.layout.idialog_custom_reverse_btns);
    }

    @OnClick(R.id.btn_toolbar_close)
    void toolbarCloseClick() {
        exitConfirm();
    }

    /**
     * Back never leaves directly; it always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        exitConfirm();
    }
}
