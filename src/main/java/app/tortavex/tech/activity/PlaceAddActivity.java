/*
 * Lets the user fill in and submit a new place. onCreate builds the category options from the
 * local CategoryModel list, shows a map preview and starts the city selector at the default city.
 * The map, city, category and image pickers each report back through onActivityResult, which
 * writes into lat, lng, the selectors and the image adapter. addPlace() later reads that shared
 * state, validates it and sends one PlaceApi.add request. Images go from camera or gallery through
 * the crop screen, and only the crop result joins the list. Storage permission is checked before
 * the image choice opens.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.SelectImageAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.fragment.ShowMapFragment;
import app.tortavex.tech.helper.ICompressor;
import app.tortavex.tech.helper.ICropImage;
import app.tortavex.tech.helper.IPermissionHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.TakePictureHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.SelectImageModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Form for suggesting a new place: title, location on a map, city, categories, phone, address,
 * description and photos. It is checked and sent like PlaceEditSuggestActivity's form, with the
 * photos added as in PlaceSendImageActivity, in one multipart request.
 */
public class PlaceAddActivity extends BaseActivity {

    /**
     * These request codes must stay distinct. The activity-result and permission-result callbacks
     * dispatch on them.
     */
    private final static int MAP_REQUEST_CODE = 1001;
    private final static int SELECT_CITY_REQUEST_CODE = 1002;
    private final static int SELECT_CATEGORY_REQUEST_CODE = 1003;
    /**
     * Though instance fields, these four are final with constant values, so they count as
     * constants and can serve as case labels in onActivityResult's switch; dropping final would
     * break that switch.
     */
    private final int CAMERA_REQUEST_CODE = 1004;
    private final int GALLERY_REQUEST_CODE = 1005;
    private final int CROP_IMAGE_REQUEST_CODE = 1006;
    private final int READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 1007;

    @BindView(R.id.edt_title)
    EditTextView edtTitle;
    /**
     * The preview placed in fragment_map. onActivityResult moves its marker when the map picker
     * returns a point.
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
    @BindView(R.id.rv_place_images)
    RecyclerView rvPlaceImages;

    /**
     * Both start at 0.0. addPlace rejects the form while either one is 0, and imgMapClick passes
     * the point to the picker only when at least one is non-zero.
     */
    private double lat;
    private double lng;

    /**
     * categoryItems holds every option and is sent to the selector as JSON. selectedCategoryItems
     * holds the current choice and is sent along with it, then replaced by what the selector
     * returns.
     */
    private List<ItemModel> categoryItems;
    private List<ItemModel> selectedCategoryItems;

    /**
     * The adapter holds the chosen photo URIs, and addPlace turns its items into the image parts.
     */
    SelectImageAdapter placeImagesAdapter;
    /**
     * selectedImageUri only carries a URI between the camera, gallery and crop steps.
     * cameraPictureFile must stay set from the camera launch until its result arrives.
     */
    private Uri selectedImageUri;
    private File cameraPictureFile;

    PlaceApi placeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_add);

        ButterKnife.bind(this);

        // Passing false stops the base class from replacing the close button's listener that
        // ButterKnife bound just above, so the close button opens the exit confirmation instead of
        // going straight back.
        initToolbar(getString(R.string.activity_place_add), false);

        placeApi = retrofit.create(PlaceApi.class);

        // Every known category is an option for the selector; none is chosen yet.
        categoryItems = new ArrayList<>();
        for (CategoryModel categoryModel : CategoryModel.getList()) {
            categoryItems.add(new ItemModel(categoryModel.remotedId, categoryModel.title));
        }
        selectedCategoryItems = new ArrayList<>();

        // No location yet: the preview shows the default city without a marker until the map
        // picker returns a point.
        mapFragment = new ShowMapFragment(lat, lng);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_map, mapFragment).commit();

        // The default city is a likely answer, so the selector starts with it when it is known.
        CityModel cityModel = defaultCityId != 0 ? CityModel.get(defaultCityId) : null;
        // When no stored city matches the default id, the lookup gives null and the selector is
        // left untouched.
        if (cityModel != null) {
            selectCity.setText(cityModel.title);
            selectCity.setValue(cityModel.remoteId);
        }

        rvPlaceImages.setLayoutManager(Utility.getLlm(activity));
        placeImagesAdapter = new SelectImageAdapter();
        rvPlaceImages.setAdapter(placeImagesAdapter);
        // The position passed to the add-item click is ignored. Every tap starts the permission
        // and image-choice flow.
        placeImagesAdapter.setOnAddItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int p) {
                addImage();
            }
        });
    }

    /**
     * Validates the form in PlaceEditSuggestActivity's order and shows a toast for the first
     * failing rule only. The screen closes only when the server reports success.
     */
    private void addPlace() {
        String title = edtTitle.getText();
        String phone = Utility.arabicToEnglish(edtPhone.getText());
        String address = edtAddress.getText();
        String desc = edtDescription.getText();
        long cityId = selectCity.getValue();
        try {
            // Example: with an empty title and also no location, only enter_place_title is shown,
            // because the first throw leaves the try block.
            if (title.isEmpty()) {
                throw new Exception(getString(R.string.enter_place_title));
            }

            // 0 in either coordinate counts as no location, since 0 is the unset value of lat and
            // lng.
            if (lat == 0 || lng == 0) {
                throw new Exception(getString(R.string.please_select_location));
            }

            // 0 means no city was chosen. The default city set in onCreate already counts as a
            // choice.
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

        // Every field is a plain-text part. Categories are sent as the selector's displayed
        // titles, as the edit suggestion does.
        MediaType textType = MediaType.parse("text/plain");
        RequestBody rbTitle = RequestBody.create(textType, title);
        RequestBody rbLat = RequestBody.create(textType, String.valueOf(lat));
        RequestBody rbLng = RequestBody.create(textType, String.valueOf(lng));
        RequestBody rbCityId = RequestBody.create(textType, String.valueOf(cityId));
        // The server receives whatever text the category selector shows, set from
        // SELECTED_ITEMS_TITLE in onActivityResult. selectedCategoryItems is only checked for
        // being non-empty.
        RequestBody rbCategories = RequestBody.create(textType, selectCategory.getText());
        RequestBody rbPhone = RequestBody.create(textType, phone);
        RequestBody rbAddress = RequestBody.create(textType, address);
        RequestBody rbDescription = RequestBody.create(textType, desc);

        // Photos are optional. Each is compressed and sent as an "images[]" part, in adapter
        // order.
        List<SelectImageModel> selectImages = placeImagesAdapter.getItems();
        // One slot per photo: with 3 photos the parts fill indexes 0, 1 and 2, and an empty
        // adapter sends an empty array.
        MultipartBody.Part[] imagesPart = new MultipartBody.Part[selectImages.size()];
        for (int i = 0; i < selectImages.size(); i++) {
            // Each URI is turned into a file path and then compressed. The compressed file's path
            // becomes the part's file name.
            String path = Utility.getRealPathFromURIPath(selectImages.get(i).uri, activity);
            File file = ICompressor.compress(activity, new File(path));
            RequestBody imageFile = RequestBody.create(MediaType.parse("image/*"), file);
            imagesPart[i] = MultipartBody.Part.createFormData("images[]", file.getPath(), imageFile);
        }

        Call<ApiResponse> call = placeApi.add(rbTitle, rbLat, rbLng, rbCityId, rbCategories, rbPhone, rbAddress, rbDescription, imagesPart);
        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse data = response.body();

                // A false state shows the server's message and keeps the form open.
                if (!data.state) {
                    Idialog.alert(activity, data.message);
                    return;
                }

                Itoast.show(activity, getString(R.string.place_add_successfully));
                finish();
            }
        });
        call.enqueue(callBack);
    }

    private void addImage() {
        // When the permission is not yet held, addImage stops here. onRequestPermissionsResult
        // calls addImage again once the permission is granted.
        if (!IPermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE))
            return;

        Idialog.IdialogListener cameraClick = new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                // The camera result is read from this file in onActivityResult.
                try {
                    cameraPictureFile = TakePictureHelper.getPictureFile(activity);
                } catch (IOException e) {
                    cameraPictureFile = null;
                }
                if (cameraPictureFile == null)
                    Itoast.show(activity, getString(R.string.image_file_can_not_created));
                else
                    TakePictureHelper.sendTakePictureIntent(activity, cameraPictureFile, CAMERA_REQUEST_CODE);
                dialog.dismiss();
            }
        };

        Idialog.chooseImage(activity, CAMERA_REQUEST_CODE, GALLERY_REQUEST_CODE, cameraClick, null);
    }

    /**
     * The bottom button and the toolbar OK button submit the same form through addPlace.
     */
    @OnClick(R.id.btn_add)
    void btnAddClick() {
        addPlace();
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        addPlace();
    }

    @OnClick(R.id.map_wrapper)
    void imgMapClick() {
        Intent intent = new Intent(activity, SelectLocationMapActivity.class);

        // A picked point is passed back to the picker so it opens there.
        if (lat != 0 || lng != 0) {
            intent.putExtra("LAT", lat);
            intent.putExtra("LNG", lng);
        }

        startActivityForResult(intent, MAP_REQUEST_CODE);
    }

    @OnClick(R.id.select_city)
    void onSelectCityClick() {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("SELECTED_ITEM_ID", selectCity.getValue());
        startActivityForResult(intent, SELECT_CITY_REQUEST_CODE);
    }

    @OnClick(R.id.select_category)
    void onSelectCategoryClick() {
        Intent intent = new Intent(activity, SelectItemActivity.class);
        intent.putExtra("SELECT_ITEM_TITLE", getString(R.string.select_category));
        // Both lists travel as JSON strings. The choice comes back the same way under
        // SELECTED_ITEMS_LIST and is parsed with Gson below.
        intent.putExtra("SELECT_ITEM_LIST", Utility.toJson(categoryItems));
        intent.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(selectedCategoryItems));
        intent.putExtra("MULTIPLE_SELECT", true);

        startActivityForResult(intent, SELECT_CATEGORY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A point is taken only when both LAT and LNG are present; otherwise the earlier point and
        // marker stay.
        if (requestCode == MAP_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("LAT") && data.hasExtra("LNG")) {
                lat = data.getExtras().getDouble("LAT");
                lng = data.getExtras().getDouble("LNG");

                if (mapFragment != null) {
                    mapFragment.setMarker(lat, lng);
                }
            }
        }

        if (requestCode == SELECT_CITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("CITY_ID")) {
                // The id and the title are set together, so the city shown and the cityId sent
                // stay in step.
                int id = data.getIntExtra("CITY_ID", 0);
                String title = data.getStringExtra("CITY_TITLE");
                selectCity.setValue(id);
                selectCity.setText(title);
            }
        }

        if (requestCode == SELECT_CATEGORY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("SELECTED_ITEMS_LIST")) {
                String json = data.getExtras().getString("SELECTED_ITEMS_LIST");
                // The anonymous TypeToken subclass keeps the List<ItemModel> element type, so Gson
                // builds ItemModel objects rather than maps.
                Type type = new TypeToken<List<ItemModel>>() {
                }.getType();
                // The returned list replaces the whole selection.
                selectedCategoryItems = new Gson().fromJson(json, type);
                String title = data.getExtras().getString("SELECTED_ITEMS_TITLE");
                selectCategory.setText(title);
            }
        }

        // Camera and gallery images both go through the crop step. Only a crop result is added
        // to the photos.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // cameraPictureFile was set in addImage before the camera started. The result
                    // is taken from that file, not from data.
                    selectedImageUri = Uri.fromFile(cameraPictureFile);
                    // The crop screen is started only while storage permission is still held;
                    // otherwise the picked image is dropped.
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);
                    break;
                case GALLERY_REQUEST_CODE:
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);
                    break;
                // The crop screen returns a CropImage.ActivityResult whose URI points to the JPEG
                // it wrote in the cache dir. That URI is added as one more photo.
                case CROP_IMAGE_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    selectedImageUri = result.getUri();
                    if (selectedImageUri != null)
                        placeImagesAdapter.addImage(selectedImageUri);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled here. Once it is granted, addImage runs again and
        // now passes its permission check.
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (!IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Itoast.show(activity, getString(R.string.required_permission_for_image_select));
                return;
            }
            addImage();
        }
    }

    /**
     * The close button and the back key both end here, so leaving the form always needs a confirm.
     * The first listener finishes the screen and the second only dismisses the dialog.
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
     * Back does not call the base method, so the screen closes only through the confirmation's
     * finish().
     */
    @Override
    public void onBackPressed() {
        exitConfirm();
    }
}
