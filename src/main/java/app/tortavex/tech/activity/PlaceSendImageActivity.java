/*
 * Lets the user pick images for one place from the camera or the gallery, crop each one, and
 * upload them all together. onCreate reads the place from a JSON intent extra and builds the image
 * list, and it can open the picker straight away. addImage checks storage permission before
 * showing the camera/gallery chooser, and onActivityResult passes each camera or gallery result
 * through the crop screen into the adapter. sendImage compresses every listed image and posts them
 * in one multipart request along with the place's remote id. cameraPictureFile survives a
 * recreation through onSaveInstanceState, so a camera result that arrives after one can still be
 * located.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.SelectImageAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.ICompressor;
import app.tortavex.tech.helper.ICropImage;
import app.tortavex.tech.helper.IPermissionHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.TakePictureHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.SelectImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceSendImageActivity extends BaseActivity {

    /**
     * Request codes tell results apart in onActivityResult and onRequestPermissionsResult, so the
     * four values must stay distinct.
     */
    private final int CAMERA_REQUEST_CODE = 1004;
    private final int GALLERY_REQUEST_CODE = 1005;
    private final int CROP_IMAGE_REQUEST_CODE = 1006;
    private final int READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 1007;

    @BindView(R.id.txt_place_title)
    TextView txtPlaceTitle;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.rv_place_images)
    RecyclerView rvPlaceImages;

    /**
     * Parsed from the intent in onCreate; its title is displayed and its remoteId is sent with the
     * upload.
     */
    private PlaceModel place;
    private PlaceApi placeApi;
    SelectImageAdapter placeImagesAdapter;

    /**
     * Reused across steps: it first holds the camera or gallery URI that goes to the crop screen,
     * and later the cropped URI that is added to the list.
     */
    private Uri selectedImageUri;
    /**
     * The file the camera app writes into; set in the camera option of addImage and read back when
     * the camera result arrives.
     */
    private File cameraPictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this screen: the file it writes to is read back after a
        // recreation, so onActivityResult still finds it.
        if (savedInstanceState != null && savedInstanceState.getString("CAMERA_PICTURE_FILE") != null)
            cameraPictureFile = new File(savedInstanceState.getString("CAMERA_PICTURE_FILE"));
        setContentView(R.layout.activity_place_send_image);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_place_send_image), false);

        // The description is hidden unless the MENU_IMAGE extra is present.
        txtDescription.setVisibility(View.GONE);

        boolean isAddImage = false;
        // A missing PLACE_OBJ is thrown on purpose so it reaches the same catch as a parse
        // failure: show a toast and finish. The return stops setup, so no adapter is ever built.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("PLACE_OBJ"))
                place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"), PlaceModel.class);
            else
                throw new Exception();
            txtPlaceTitle.setText(place.title);
            if (intent.hasExtra("PAGE_TITLE"))
                initToolbar(intent.getExtras().getString("PAGE_TITLE", getString(R.string.activity_place_send_image)), false);
            if (intent.hasExtra("MENU_IMAGE")) {
                txtDescription.setText(getString(R.string.send_menu_image_description));
                txtDescription.setVisibility(View.VISIBLE);
            }
            // The ADD_IMAGE request is only recorded here and acted on after the adapter exists,
            // because cropped results are added to that adapter.
            if (intent.hasExtra("ADD_IMAGE") && intent.getExtras().getBoolean("ADD_IMAGE"))
                isAddImage = true;
        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            return;
        }

        placeApi = retrofit.create(PlaceApi.class);

        rvPlaceImages.setLayoutManager(Utility.getLlm(activity));
        placeImagesAdapter = new SelectImageAdapter();
        rvPlaceImages.setAdapter(placeImagesAdapter);
        // Tapping the adapter's add item opens the same chooser as the ADD_IMAGE start.
        placeImagesAdapter.setOnAddItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int p) {
                addImage();
            }
        });

        if (isAddImage)
            addImage();
    }

    private void addImage() {
        // When checkPermission returns false, nothing more happens here;
        // onRequestPermissionsResult calls addImage again once the answer for this request code
        // arrives.
        if (!IPermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE))
            return;

        // The camera option creates the target file first. An IOException is treated like a null
        // file: a toast is shown instead of launching the camera, and the dialog is dismissed in
        // both cases.
        Idialog.IdialogListener cameraClick = new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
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

        // Only the camera option gets a listener here. Both request codes are passed so that each
        // choice returns its result under its own code.
        Idialog.chooseImage(activity, CAMERA_REQUEST_CODE, GALLERY_REQUEST_CODE, cameraClick, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the list stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera result is read from the file handed to the camera, not from data.
                    selectedImageUri = Uri.fromFile(cameraPictureFile);
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);
                    break;
                case GALLERY_REQUEST_CODE:
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);
                    break;
                // The crop result is the only step that adds images to the list.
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
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a recreation while the camera app is open; onCreate reads it back.
        if (cameraPictureFile != null)
            outState.putString("CAMERA_PICTURE_FILE", cameraPictureFile.getPath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's storage request is handled. A denial shows a toast and stops; a grant
        // reopens the chooser.
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (!IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Itoast.show(activity, getString(R.string.required_permission_for_image_select));
                return;
            }
            addImage();
        }
    }

    @OnClick(R.id.btn_send)
    void btnSendClick() {
        sendImage();
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        sendImage();
    }

    private void sendImage() {
        // With an empty list no request is built and a toast asks for an image.
        if (placeImagesAdapter.getItems().size() == 0) {
            Itoast.show(activity, getString(R.string.please_select_one_image));
            return;
        }

        // The place id travels as a plain-text part next to the images.
        RequestBody placeId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(place.remoteId));
        List<SelectImageModel> selectImages = placeImagesAdapter.getItems();
        String path;
        File file;
        // There is one part per adapter item, in list order. Every part uses the field name
        // "images[]" so they form one array, with the file path as the filename.
        MultipartBody.Part[] imagesPart = new MultipartBody.Part[selectImages.size()];
        for (int i = 0; i < selectImages.size(); i++) {
            path = Utility.getRealPathFromURIPath(selectImages.get(i).uri, activity);
            file = new File(path);
            // Each image is compressed first, and the compressed file is what gets uploaded.
            file = ICompressor.compress(activity, file);
            RequestBody imageFile = RequestBody.create(MediaType.parse("image/*"), file);
            imagesPart[i] = MultipartBody.Part.createFormData("images[]", file.getPath(), imageFile);
        }

        Call<ApiResponse> call = placeApi.sendImage(placeId, imagesPart);

        ICallBack<ApiResponse> callBack = new ICallBack<>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                // When state is false, the server message appears in an alert and the screen stays
                // open for another try. When it is true, a toast confirms and the screen finishes.
                ApiResponse apiResponse = response.body();
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    return;
                }
                Itoast.show(activity, getString(R.string.send_image_successfully));
                finish();
            }
        });
        // The upload runs asynchronously; the listener above handles its response.
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_toolbar_close)
    void toolbarCloseClick() {
        exitConfirm();
    }

    /**
     * Back goes through the same confirmation as the toolbar close button.
     */
    @Override
    public void onBackPressed() {
        exitConfirm();
    }

    private void exitConfirm() {
        // Confirmation appears only while images are selected; with an empty list the screen exits
        // at once. Confirming finishes the screen and cancelling only closes the dialog.
        if (placeImagesAdapter.getItems().size() > 0) {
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
        } else finish();
    }

}
