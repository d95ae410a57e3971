/*
 * Lets the signed-in user edit their profile and avatar. init() fills the city spinner and then
 * loads the current values into the form, switching between loading, main and reload layouts.
 * Choosing an avatar is gated by the storage permission and runs camera or gallery, then a square
 * crop, through onActivityResult. This keeps the shared state selectedAvatarImage,
 * deleteAvatarImage and cameraPictureFile. editProfile() validates the form, compresses any chosen
 * image and sends every field as one multipart request. On success it updates the user session and
 * sets RESULT_OK.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseProfileEdit;
import app.tortavex.tech.api.response.ApiResponseUserProfile;
import app.tortavex.tech.helper.ICompressor;
import app.tortavex.tech.helper.ICropImage;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.IPermissionHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.TakePictureHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.helper.Validator;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SpinnerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileEditActivity extends BaseActivity {

    @BindView(R.id.lyt_main) ViewGroup lytMain;
    @BindView(R.id.lyt_loading) ViewGroup lytLoading;
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.img_avatar) ImageView imgAvatar;
    @BindView(R.id.edt_name) EditTextView edtName;
    @BindView(R.id.edt_username) EditTextView edtUsername;
    @BindView(R.id.edt_mobile) EditTextView edtMobile;
    @BindView(R.id.edt_bio) EditTextView edtBio;
    @BindView(R.id.edt_instagram_id) EditTextView edtInstagramId;
    @BindView(R.id.edt_affiliate_username) EditTextView edtAffiliateUsername;
    @BindView(R.id.spn_city) SpinnerView spnCity;
    @BindView(R.id.rg_gender) RadioGroup rgGender;
    @BindView(R.id.rb_male) RadioButton rbMale;
    @BindView(R.id.rb_female) RadioButton rbFeMale;
    @BindView(R.id.btn_toolbar_ok) ImageView btnToolbarOk;

    /**
     * Set as soon as camera or gallery returns, then replaced by the cropped image. If the crop is
     * cancelled, the uncropped image stays selected and is uploaded. Null means no new avatar is
     * sent.
     */
    private Uri selectedAvatarImage;
    /**
     * The file the camera writes into. Its path is saved and restored across recreation so the
     * camera result can still be read.
     */
    private File cameraPictureFile;
    /**
     * Sent to the server as "true" or "false". The remove option sets it, and a completed crop
     * clears it again.
     */
    private Boolean deleteAvatarImage = false;

    /**
     * The four request codes tell apart the results handled in onActivityResult and
     * onRequestPermissionsResult, so they must stay distinct.
     */
    private final int CAMERA_REQUEST_CODE = 1001;
    private final int GALLERY_REQUEST_CODE = 1002;
    private final int CROP_IMAGE_REQUEST_CODE = 1003;
    private final int READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 1004;

    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this screen: the file it writes to is read back after a
        // recreation, so onActivityResult still finds it.
        if (savedInstanceState != null && savedInstanceState.getString("CAMERA_PICTURE_FILE") != null) {
            cameraPictureFile = new File(savedInstanceState.getString("CAMERA_PICTURE_FILE"));
        }
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_profile_edit));

        userApi = retrofit.create(UserApi.class);

        init();
    }

    private void init() {
        List<CityModel> cities = CityModel.getList();
        List<ItemModel> items = new ArrayList<>();
        for (CityModel city : cities) {
            // Spinner ids are city remoteIds, so setSelectionId and getSelectedItemId work
            // directly in city ids.
            items.add(new ItemModel(city.remoteId, city.title));
        }
        RtlSpinnerAdapter spinnerAdapter = new RtlSpinnerAdapter(activity, items);
        spinnerAdapter.setPleaseSelectItem();
        spnCity.setAdapter(spinnerAdapter);

        showView("loading");

        Call call = userApi.profileEditData();
        ICallBack callBack = new ICallBack<ApiResponseUserProfile>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserProfile>() {
            @Override
            public void onResponse(Response<ApiResponseUserProfile> response) {
                ApiResponseUserProfile apiResponse = response.body();
                edtName.setText(apiResponse.user.name);
                edtUsername.setText(apiResponse.user.username);
                edtMobile.setText(apiResponse.user.mobile);
                // The mobile number is shown but never editable, and it is not among the fields
                // sent by editProfile.
                edtMobile.setEnabled(false);
                edtBio.setText(apiResponse.user.bio);
                edtInstagramId.setText(apiResponse.user.instagramId);
                // The avatar comes from the stored session rather than from this response.
                IImage.setUserAvatar(userSession.getAvatar(), imgAvatar);
                // A cityId of 0 is treated as no city, so the spinner keeps its initial selection.
                if (apiResponse.user.cityId != 0) {
                    spnCity.setSelectionId(apiResponse.user.cityId);
                }
                // Once an affiliate is on record, it is shown locked and can no longer be changed
                // here.
                if (apiResponse.affiliateUser != null) {
                    edtAffiliateUsername.setText(apiResponse.affiliateUser.username);
                    edtAffiliateUsername.setEnabled(false);
                }
                // "1" checks male and any other non-empty value checks female. An empty gender
                // leaves both buttons unchecked.
                if (apiResponse.user.gender.length() > 0) {
                    if (apiResponse.user.gender.equals("1")) {
                        rbMale.setChecked(true);
                    } else {
                        rbFeMale.setChecked(true);
                    }
                }

                showView("main");
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // The reload text calls init again, which also rebuilds the city spinner before
                // retrying.
                showView("reload");
            }
        });
        call.enqueue(callBack);
    }


    // =============================================================================================
    // Change Avatar
    // =============================================================================================
    private void changeAvatar() {
        // Without the permission, the method stops here. The answer comes back to
        // onRequestPermissionsResult under the same code, which calls changeAvatar again once it
        // is granted.
        if (!IPermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE)) {
            return;
        }

        Idialog.IdialogListener takePictureListener = new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                try {
                    cameraPictureFile = TakePictureHelper.getPictureFile(activity);
                } catch (IOException e) {
                    // An IOException is handled like a null result: a toast is shown and no camera
                    // intent is sent.
                    cameraPictureFile = null;
                }
                if (cameraPictureFile == null) {
                    Itoast.show(activity, getString(R.string.image_file_can_not_created));
                } else {
                    TakePictureHelper.sendTakePictureIntent(activity, cameraPictureFile, CAMERA_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        };

        Idialog.IdialogListener removePictureListener = null;
        // Removal is offered only when there is a stored avatar or a newly picked image, since
        // otherwise there is nothing to remove.
        if (!userSession.getAvatar().equals("") || selectedAvatarImage != null) {

            removePictureListener = new Idialog.IdialogListener() {
                @Override
                public void onClick(Dialog dialog) {
                    // Removal resets the preview and drops any picked image. The stored avatar is
                    // deleted only when the form is saved with deleteAvatarImage set.
                    imgAvatar.setImageResource(R.drawable.img_avatar);
                    deleteAvatarImage = true;
                    selectedAvatarImage = null;
                    dialog.dismiss();
                }
            };
        }

        // Show dialog to choose image
        Idialog.chooseImage(activity, CAMERA_REQUEST_CODE, GALLERY_REQUEST_CODE, takePictureListener, null, removePictureListener);
    }

    @OnClick(R.id.btn_change_avatar)
    void btnChangeAvatarClick() {
        changeAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, leaving all avatar state as it was.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case CAMERA_REQUEST_CODE:
                    // The camera result is read from the file chosen before launch, not from the
                    // returned Intent.
                    selectedAvatarImage = Uri.fromFile(cameraPictureFile);
                    // Without the storage permission, no crop starts and the preview is not
                    // updated, yet the raw image stays selected for upload.
                    if (selectedAvatarImage != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ICropImage.start(activity, selectedAvatarImage, CROP_IMAGE_REQUEST_CODE, "square");
                    }
                    break;
                case GALLERY_REQUEST_CODE:
                    selectedAvatarImage = intent.getData();
                    if (selectedAvatarImage != null && IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ICropImage.start(activity, selectedAvatarImage, CROP_IMAGE_REQUEST_CODE, "square");
                    }
                    break;
                case CROP_IMAGE_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    selectedAvatarImage = result.getUri();
                    if (selectedAvatarImage != null) {
                        // The preview changes only after a completed crop, and choosing an image
                        // cancels any earlier removal.
                        imgAvatar.setImageURI(selectedAvatarImage);
                        deleteAvatarImage = false;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a recreation while the camera app is open; onCreate reads it back.
        if (cameraPictureFile != null) {
            outState.putString("CAMERA_PICTURE_FILE", cameraPictureFile.getPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (!IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Itoast.show(activity, getString(R.string.required_permission_for_image_select));
            } else {
                changeAvatar();
            }
        }
    }

    // =============================================================================================
    // Edit Profile
    // =============================================================================================
    private void editProfile() {
        String name = edtName.getText();
        String username = edtUsername.getText();
        String affiliateUsername = edtAffiliateUsername.getText();
        String bio = edtBio.getText();
        String instagramId = edtInstagramId.getText();
        long cityId = spnCity.getSelectedItemId();
        // A checked male button sends "1" and a checked female button "2"; with nothing checked the
        // gender goes empty, so an unset gender stays unset.
        int checkedGender = rgGender.getCheckedRadioButtonId();
        // For example, a checked male button with id R.id.rb_male gives "1".
        String gender = checkedGender == R.id.rb_male ? "1" : checkedGender == R.id.rb_female ? "2" : "";

        // The checks run in order (name, then username, then username format), and only the first
        // failing message is shown.
        try {
            if (name.equals("")) {
                throw new Exception(getString(R.string.enter_name));
            } else if (username.equals("")) {
                throw new Exception(getString(R.string.enter_username));
            } else if (!Validator.checkUsername(username)) {
                throw new Exception(getString(R.string.invalid_username));
            }
        } catch (Exception e) {
            Itoast.show(activity, e.getMessage());
            return;
        }

        MultipartBody.Part imagePart = null;
        if(selectedAvatarImage != null) {
            // The compressed copy is uploaded under the original file's name. A compression
            // failure stops the save before any request is built.
            String realPath = Utility.getRealPathFromURIPath(selectedAvatarImage, activity);
            File imageFile = new File(realPath);

            File compressedImageFile = ICompressor.compress(activity, imageFile);
            if (compressedImageFile == null) {
                Itoast.show(activity, getString(R.string.error_in_image_compress));
                return;
            }

            // Params
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressedImageFile);
            imagePart = MultipartBody.Part.createFormData("avatar", imageFile.getName(), requestFile);
        }

        RequestBody rsName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rsUsername = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody rsAffiliateUsername = RequestBody.create(MediaType.parse("text/plain"), affiliateUsername);
        RequestBody rsCityId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(cityId));
        RequestBody rsBio = RequestBody.create(MediaType.parse("text/plain"), bio);
        RequestBody rsInstagramId = RequestBody.create(MediaType.parse("text/plain"), instagramId);
        RequestBody rsGender = RequestBody.create(MediaType.parse("text/plain"), gender);
        // String.valueOf turns the Boolean into "true" or "false".
        RequestBody rsDeleteAvatar = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(deleteAvatarImage));

        // The argument order must match UserApi.profileEdit. When no image is picked, imagePart is
        // null and Retrofit leaves that part out of the request.
        Call call = userApi.profileEdit(imagePart, rsDeleteAvatar, rsName, rsUsername, rsCityId, rsAffiliateUsername, rsBio, rsInstagramId, rsGender);
        ICallBack callBack = new ICallBack<ApiResponseProfileEdit>(activity);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseProfileEdit>() {
            @Override
            public void onResponse(Response<ApiResponseProfileEdit> response) {
                ApiResponseProfileEdit apiResponse = response.body();
                // A false state keeps the screen open and shows the server's message in an alert.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                } else {
                    Itoast.show(activity, getString(R.string.profile_edit_successfully));
                    // RESULT_OK is set but the activity is not finished, so the user stays on the
                    // form after a successful save.
                    setResult(RESULT_OK);
                    if (apiResponse.user != null) {
                        // The session takes the saved name, username, avatar and city so other
                        // screens can show the new values.
                        userSession.updateUserData(apiResponse.user.name, apiResponse.user.username, apiResponse.user.avatar, apiResponse.user.cityId);
                    }
                    // Like on load, a saved non-empty affiliate is locked from further editing.
                    if (edtAffiliateUsername.getText().length() > 0) {
                        edtAffiliateUsername.setEnabled(false);
                    }
                }
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        editProfile();
    }

    @OnClick(R.id.btn_save)
    void btnSaveClick() {
        editProfile();
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }

    private void showView(String view) {
        // The toolbar save button is visible only with the form, so a save cannot start before the
        // profile has loaded.
        btnToolbarOk.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytMain.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
    }
}
