/*
 * Collects name, username, city and an optional avatar for a user who has just logged in, then
 * registers the profile and opens the session. onCreate parses the user and token from the intent
 * and finishes at once if either is missing; init then fills the form. The avatar flows through a
 * permission check, a camera-or-gallery chooser, onActivityResult and a crop step, leaving the
 * result in selectedAvatarImage. btnSaveClick validates the fields, compresses the image and sends
 * everything as multipart parts. A successful response creates the login session and closes the
 * screen.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseProfileEdit;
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
import app.tortavex.tech.model.UserModel;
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

public class ProfileRegisterActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.edt_name)
    EditTextView edtName;
    @BindView(R.id.edt_username)
    EditTextView edtUsername;
    @BindView(R.id.spn_city)
    SpinnerView spnCity;

    /**
     * Parsed from USER_OBJ; its mobile is reused when the session is created, because the save
     * request never sends a mobile.
     */
    private UserModel user;
    /**
     * Sent with the register request and stored in the session on success.
     */
    private String loggedInToken;
    /**
     * Optional; stays null when the extra is absent and is saved to the session only when
     * non-empty.
     */
    private String pushToken;

    /**
     * Current avatar choice: first the camera file or gallery URI, then the cropped result; null
     * means no avatar part is uploaded.
     */
    private Uri selectedAvatarImage;
    /**
     * File handed to the camera app as its output target, so the picture can be read back from it
     * later.
     */
    private File cameraPictureFile;

    /**
     * These codes must differ from each other, since onActivityResult and
     * onRequestPermissionsResult dispatch on them.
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
        if (savedInstanceState != null && savedInstanceState.getString("CAMERA_PICTURE_FILE") != null)
            cameraPictureFile = new File(savedInstanceState.getString("CAMERA_PICTURE_FILE"));
        setContentView(R.layout.activity_profile_register);

        // view binding by butter knife
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_profile_register), false);

        try {

            Intent intent = getIntent();
            // Both extras are required; throwing here reuses the catch below, which also covers a
            // failing JSON parse of USER_OBJ.
            if (!intent.hasExtra("USER_OBJ") || !intent.hasExtra("USER_LOGGED_IN_TOKEN"))
                throw new Exception();

            user = Utility.fromJson(intent.getExtras().getString("USER_OBJ"), UserModel.class);
            loggedInToken = intent.getExtras().getString("USER_LOGGED_IN_TOKEN");

            if (intent.hasExtra("PUSH_TOKEN"))
                pushToken = intent.getExtras().getString("PUSH_TOKEN", "");

        } catch (Exception e) {

            // show message
            Itoast.show(activity, getString(R.string.error_please_try_again));
            // close activity
            finish();

            // Returning skips userApi creation and init, which would otherwise read a null user.
            return;
        }

        // user api
        userApi = retrofit.create(UserApi.class);

        // Runs only after user was parsed, because it fills the form from it.
        init();
    }

    private void init() {

        // config spinner of city
        List<CityModel> cities = CityModel.getList();
        // Each city becomes an item whose id is its remoteId, so the spinner's selected id is the
        // city id sent on save.
        List<ItemModel> itemModels = new ArrayList<>();
        for (CityModel city : cities)
            itemModels.add(new ItemModel(city.remoteId, city.title));
        RtlSpinnerAdapter adapter = new RtlSpinnerAdapter(activity, itemModels);
        adapter.setPleaseSelectItem();
        spnCity.setAdapter(adapter);

        // show avatar of account
        IImage.setUserAvatar(user.avatar, imgAvatar);

        edtName.setText(user.name);
        edtUsername.setText(user.username);
        // Preselects by the user's city id, the same id space the items above were built with.
        spnCity.setSelectionId(user.cityId);
    }

    /**
     * Needs read storage access first; if checkPermission returns false,
     * onRequestPermissionsResult calls this method again once access is granted, so the chooser
     * opens then.
     */
    private void changeAvatar() {

        // check permissions
        if (!IPermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE))
            return;

        // IDialog listener for taking a picture with the camera
        Idialog.IdialogListener takePictureListener = new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {

                // create image path and image local file uri
                try {
                    // Stored in the field so the CAMERA_REQUEST_CODE branch of onActivityResult
                    // can build its URI from this file.
                    cameraPictureFile = TakePictureHelper.getPictureFile(activity);
                } catch (IOException e) {
                    cameraPictureFile = null;
                }

                // if image file was created
                if (cameraPictureFile == null)
                    Itoast.show(activity, getString(R.string.image_file_can_not_created));
                else
                    TakePictureHelper.sendTakePictureIntent(activity, cameraPictureFile, CAMERA_REQUEST_CODE);

                // close dialog
                dialog.dismiss();
            }
        };
        // show get image dialog
        Idialog.chooseImage(activity, CAMERA_REQUEST_CODE, GALLERY_REQUEST_CODE, takePictureListener, null);
    }

    @OnClick(R.id.btn_change_avatar)
    void btnChangeAvatarClick() {
        changeAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or crop leaves selectedAvatarImage as it was; after a cancelled crop
        // that is the uncropped camera or gallery image, which save then uploads.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {

            // on take picture from Camera
            case CAMERA_REQUEST_CODE:

                selectedAvatarImage = Uri.fromFile(cameraPictureFile);

                // Both sources go to the square crop screen only while read access is held;
                // without it the raw URI stays selected and no preview is shown.
                if (selectedAvatarImage != null)
                    if (IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedAvatarImage, CROP_IMAGE_REQUEST_CODE, "square");

                break;

            // on get image from Gallery
            case GALLERY_REQUEST_CODE:

                selectedAvatarImage = data.getData();

                if (selectedAvatarImage != null)
                    if (IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedAvatarImage, CROP_IMAGE_REQUEST_CODE, "square");

                break;

            // finishing image crop
            case CROP_IMAGE_REQUEST_CODE:

                // get uri of cropped image
                CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
                // The cropped URI replaces the source one, so save uploads the cropped file and
                // the preview shows it.
                selectedAvatarImage = cropResult.getUri();

                if (selectedAvatarImage != null)
                    imgAvatar.setImageURI(selectedAvatarImage);

                break;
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

        // read external storage
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE) {

            // Access is checked again instead of reading grantResults; a denial shows a message
            // and the chooser is not opened.
            if (!IPermissionHelper.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                Itoast.show(activity, getString(R.string.required_permission_for_image_select));

                return;
            }

            changeAvatar();
        }
    }

    // save user profile
    @OnClick(R.id.btn_save)
    public void btnSaveClick() {

        // get values
        String name = edtName.getText();
        String username = edtUsername.getText();
        // Id of the selected spinner item, sent as text, e.g. 12 becomes "12"; it is not validated
        // here.
        long cityId = spnCity.getSelectedItemId();

        // validations
        try {

            // Checks run in order and only the first failure's message is shown, e.g. an empty
            // name reports enter_name even when the username is also empty.
            if (name.equals(""))
                throw new Exception(getString(R.string.enter_name));

            if (username.equals(""))
                throw new Exception(getString(R.string.enter_username));

            if (!Validator.checkUsername(username))
                throw new Exception(getString(R.string.invalid_username));

        } catch (Exception e) {

            // show error
            Itoast.show(activity, e.getMessage());

            return;
        }

        // image file (multipart)
        MultipartBody.Part avatar = null;
        // The chosen URI is resolved to a file path and compressed; if compression returns null
        // the save stops before any request is sent.
        if (selectedAvatarImage != null) {
            // get real path of image
            String imgPath = Utility.getRealPathFromURIPath(selectedAvatarImage, activity);

            // compress image file
            File imgFile = new File(imgPath);
            File compressedFile = ICompressor.compress(activity, imgFile);

            // if has error in image compress
            if (compressedFile == null) {
                // show message
                Itoast.show(activity, getString(R.string.error_in_image_compress));
                return;
            }

            // request body image
            RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/*"), compressedFile);
            // image multipart body, named after the original file
            avatar = MultipartBody.Part.createFormData("avatar", imgFile.getName(), requestImageFile);
        }
        // convert from string to request body
        RequestBody rsName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rsUsername = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody rsCityId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(cityId));
        // affiliate username is always sent empty on register
        RequestBody rsAffiliateUsername = RequestBody.create(MediaType.parse("text/plain"), "");

        // register
        Call<ApiResponseProfileEdit> callRegister = userApi.profileRegister(loggedInToken, avatar, rsName, rsUsername, rsCityId, rsAffiliateUsername);
        // send request to server and return result and get result
        ICallBack<ApiResponseProfileEdit> callBack = new ICallBack<>(activity);
        // A false state shows the server's message in a dialog and keeps the form open for another
        // try; only success reaches finish.
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseProfileEdit>() {
            @Override
            public void onResponse(Response<ApiResponseProfileEdit> response) {
                // get result
                ApiResponseProfileEdit result = response.body();
                if (!result.state) {
                    Idialog.alert(activity, result.message);
                    return;
                }

                // create session
                userSession.createLoginSession(result.user.remoteId, loggedInToken, result.user.name,
                        result.user.username, user.mobile, result.user.avatar, result.user.cityId);
                // set push token
                if (pushToken != null && !pushToken.equals(""))
                    userSession.setPushToken(pushToken);

                // close activity
                finish();
            }
        });
        // enqueue sends the request asynchronously, so this method returns at once and the outcome
        // is handled in the listener.
        callRegister.enqueue(callBack);
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation; confirming finishes without registering, while cancelling
        // only closes the dialog.
        Idialog.confirm(activity, getString(R.string.alarm), getString(R.string.not_login_are_you_sure), new Idialog.IdialogListener() {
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
}
