/*
 * Lets a logged-in user write a comment on either a place or a post, received as a JSON intent
 * extra, and sends it to the server through CommentApi. onCreate works out which target applies
 * and hides the other target's title block; for a post it also hides the image section. For a
 * place, images come from addImage (camera or gallery). onActivityResult passes each one through a
 * crop step and appends the cropped URI to placeImagesAdapter, and addToPlace uploads every
 * adapter item as a multipart part. On success the returned comment goes back to the caller as
 * JSON under COMMENT_OBJ with RESULT_OK. Leaving with unsent text or images asks for confirmation
 * first.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.SelectImageAdapter;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseCommentAdd;
import app.tortavex.tech.api.response.QuestionsActivity;
import app.tortavex.tech.helper.ICompressor;
import app.tortavex.tech.helper.ICropImage;
import app.tortavex.tech.helper.IPermissionHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.TakePictureHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.model.SelectImageModel;
import app.tortavex.tech.view.EditTextView;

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

public class CommentAddActivity extends BaseActivity {

    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.lyt_place_title)
    ViewGroup lytPlaceTitle;
    @BindView(R.id.lyt_post_title)
    ViewGroup lytPostTitle;
    @BindView(R.id.txt_place_title)
    TextView txtPlaceTitle;
    @BindView(R.id.txt_post_title)
    TextView txtPostTitle;

    @BindView(R.id.edt_message)
    EditTextView edtComment;
    @BindView(R.id.rv_place_images)
    RecyclerView rvPlaceImages;
    @BindView(R.id.lyt_send_image)
    ViewGroup lytSendImage;

    /**
     * At most one of place and post is filled from the intent. onCreate and addComment treat a
     * non-null place as the place case and everything else as the post case.
     */
    private PlaceModel place;
    private PostModel post;

    SelectImageAdapter placeImagesAdapter;
    /**
     * Carries the current image URI through the camera or gallery step and then the crop step;
     * only the crop result reaches the adapter.
     */
    private Uri selectedImageUri;
    /**
     * Created in addImage before the camera intent is sent and read back in onActivityResult, so
     * it has to stay set between those two calls.
     */
    private File cameraPictureFile;
    CommentApi commentApi;

    /**
     * The four request codes are distinct so that onActivityResult and onRequestPermissionsResult
     * can tell each result apart.
     */
    private final int CAMERA_REQUEST_CODE = 1004;
    private final int GALLERY_REQUEST_CODE = 1005;
    private final int CROP_IMAGE_REQUEST_CODE = 1006;
    private final int READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 1007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_add);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_comment_add), false);

        // Any failure here ends in a toast and finish(): not being logged in, having neither
        // extra, or an exception thrown while parsing the JSON.
        try {

            // Throwing with the localized text lets the catch block show it unchanged.
            if(!userSession.isLoggedIn())
                throw new Exception(getString(R.string.please_login));

            Intent intent = getIntent();

            if(intent.hasExtra("PLACE_OBJ") ){
                place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"),PlaceModel.class);
            }else if(intent.hasExtra("POST_OBJ")){
                post = Utility.fromJson(intent.getExtras().getString("POST_OBJ"),PostModel.class);
            }else {
                // This exception has no message, so the catch block falls back to
                // error_please_try_again.
                throw new Exception();
            }

            if(place != null){
                lytPostTitle.setVisibility(View.GONE);
                txtPlaceTitle.setText(place.title);
            }else{
                lytPlaceTitle.setVisibility(View.GONE);
                lytSendImage.setVisibility(View.GONE);
                txtPostTitle.setText(post.title);
            }

        } catch (Exception e) {
            // An exception with a null or empty message shows the generic retry string; any other
            // exception shows its own message.
            String errorText = e.getMessage() != null && !e.getMessage().isEmpty() ? e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity,errorText);
            finish();
            // Returning here keeps commentApi and the image list from being set up on an activity
            // that is already finishing.
            return;
        }

        commentApi = retrofit.create(CommentApi.class);

        rvPlaceImages.setLayoutManager(Utility.getLlm(activity));
        placeImagesAdapter = new SelectImageAdapter();
        rvPlaceImages.setAdapter(placeImagesAdapter);

        // A tap on the adapter's add item starts the permission check and then the image choice.
        placeImagesAdapter.setOnAddItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                addImage();
            }
        });
    }

    /**
     * Picks an image only while READ_EXTERNAL_STORAGE is held. checkPermission is given the
     * request code, and onRequestPermissionsResult calls addImage again for that code once the
     * permission is granted.
     */
    private void addImage(){
        if (!IPermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE , READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE))
            return;

        // Passed to chooseImage as its listener. It creates a picture file, sends a camera intent
        // that writes to it, and closes the dialog whether or not the file could be made.
        Idialog.IdialogListener addImageClickListener = new Idialog.IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                try {
                    // An IOException is turned into null so that the single null check below
                    // reports every way the file could fail to be created.
                    cameraPictureFile = TakePictureHelper.getPictureFile(activity);
                } catch (IOException ex) {
                    cameraPictureFile = null;
                }

                if (cameraPictureFile == null) {
                    Itoast.show(activity,getString(R.string.image_file_can_not_created));
                }else{
                    TakePictureHelper.sendTakePictureIntent(activity, cameraPictureFile, CAMERA_REQUEST_CODE);
                }

                dialog.dismiss();
            }
        };

        // Both request codes go to chooseImage, so whichever source the user picks returns through
        // onActivityResult.
        Idialog.chooseImage(activity, CAMERA_REQUEST_CODE, GALLERY_REQUEST_CODE, addImageClickListener, null);
    }


    /**
     * Checks the text and then sends it to the place or the post endpoint, depending on which
     * target onCreate set.
     */
    private void addComment(){

        // Text shorter than three characters is rejected. For example, "ok" (2) shows
        // invalid_comment, while "nice" (4) goes through.
        if(edtComment.getText().isEmpty() || edtComment.getText().length() < 3){
            Itoast.show(activity,getString(R.string.invalid_comment));
            return;
        }

        if(place != null){
            addToPlace();
        }else{
            addToPost();
        }

    }

    /**
     * Builds a multipart request: the comment text and the place's remoteId as text/plain parts,
     * plus one "images[]" part for each image in the adapter, in adapter order.
     */
    private void addToPlace(){
        String comment = edtComment.getText();
        RequestBody commentTextBody = RequestBody.create(MediaType.parse("text/plain"), comment);
        RequestBody placeRemoteIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(place.remoteId));

        List<SelectImageModel> placeImages = placeImagesAdapter.getItems();
        // The array is sized to the number of images. With no images it is empty and no image part
        // is added.
        MultipartBody.Part[] placeImagePartBody = new MultipartBody.Part[placeImages.size()];
        String realpath;
        File placeImageFile, compressedFile;
        RequestBody requestBody;

        for (int i = 0; i < placeImages.size(); i++) {
            // Each URI is turned into a file path and compressed. The file returned by
            // ICompressor.compress is what gets attached, and its path is used as the part's file
            // name.
            realpath = Utility.getRealPathFromURIPath(placeImages.get(i).uri, activity);
            placeImageFile = new File(realpath);
            compressedFile = ICompressor.compress(activity, placeImageFile);
            requestBody = RequestBody.create(MediaType.parse("image/*"), compressedFile);
            placeImagePartBody[i] = MultipartBody.Part.createFormData("images[]", compressedFile.getPath(), requestBody);

        }

        Call<ApiResponseCommentAdd> call = commentApi.addToPlace(commentTextBody, placeRemoteIdBody, placeImagePartBody);
        ICallBack<ApiResponseCommentAdd> callback = new ICallBack<>(activity);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseCommentAdd>() {
            @Override
            public void onResponse(Response<ApiResponseCommentAdd> response) {
                ApiResponseCommentAdd apiResponseCommentAdd = response.body();

                // A false state means the server refused the comment. Its message is shown in an
                // alert and the activity stays open so the user can edit and resend.
                if(!apiResponseCommentAdd.state){
                    Idialog.alert(activity,apiResponseCommentAdd.message);
                    return;
                }

                Itoast.show(activity,getString(R.string.comment_successfully));

                // When questionState is false, QuestionsActivity is opened for the same place.
                // This activity still sets its result and finishes after starting it.
                if(!apiResponseCommentAdd.questionState){
                    Intent intent = new Intent(activity, QuestionsActivity.class);
                    intent.putExtra("PLACE_OBJ",Utility.toJson(place));
                    startActivity(intent);
                }

                // The caller receives the server's comment as JSON under COMMENT_OBJ.
                Intent intent = new Intent();
                intent.putExtra("COMMENT_OBJ" , Utility.toJson(apiResponseCommentAdd.comment));
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        call.enqueue(callback);
    }


    /**
     * Posts take no images, matching the image section hidden in onCreate. Only the text and the
     * post's remoteId are sent.
     */
    private void addToPost(){
        String comment = edtComment.getText();

        Call<ApiResponseCommentAdd> call = commentApi.addToPost(comment,post.remoteId);

        ICallBack<ApiResponseCommentAdd> callback = new ICallBack<>(activity);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseCommentAdd>() {
            @Override
            public void onResponse(Response<ApiResponseCommentAdd> response) {
                ApiResponseCommentAdd apiResponseCommentAdd = response.body();

                if(!apiResponseCommentAdd.state){
                    Idialog.alert(activity,apiResponseCommentAdd.message);
                    return;
                }

                Itoast.show(activity,getString(R.string.comment_successfully));

                Intent intent = new Intent();
                intent.putExtra("COMMENT_OBJ" , Utility.toJson(apiResponseCommentAdd.comment));
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        call.enqueue(callback);
    }


    /**
     * Runs the image chain: a camera or gallery result starts a crop, and the crop result is added
     * to the adapter. Results other than RESULT_OK are ignored, so a cancelled camera leaves the
     * list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera writes into the file prepared in addImage, so its URI is built
                    // from that file rather than read from data.
                    selectedImageUri = Uri.fromFile(cameraPictureFile);
                    // The crop starts only while the read permission is still held.
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);

                    break;
                case GALLERY_REQUEST_CODE:
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null && IPermissionHelper.hasPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE))
                        ICropImage.start(activity, selectedImageUri, CROP_IMAGE_REQUEST_CODE);
                    break;
                case CROP_IMAGE_REQUEST_CODE:
                    // Only this step changes the adapter, which means every image that is uploaded
                    // has been through the crop.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    selectedImageUri = result.getUri();
                    if(selectedImageUri != null){
                        placeImagesAdapter.addImage(selectedImageUri);
                    }
                    break;

            }

        }
    }

    /**
     * Reads the current permission state instead of grantResults. On denial it explains why the
     * permission is needed and stops; otherwise it resumes addImage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (!IPermissionHelper.hasPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Itoast.show(activity, getString(R.string.required_permission_for_image_select));
                return;
            }
            addImage();
        }
    }

    /**
     * The toolbar OK button and the send button both submit through the same addComment check.
     */
    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        addComment();
    }

    @OnClick(R.id.btn_send)
    void btnSendClick() {
        addComment();
    }

    /**
     * Asks for confirmation only when something would be lost: non-empty text or at least one
     * image. With empty text and no images the activity finishes at once.
     */
    private void exitConfirm(){

        boolean showConfirm = !edtComment.getText().isEmpty();
        if(placeImagesAdapter.getItems().size() > 0)
            showConfirm = true;

        if(!showConfirm){
            finish();
            return;
        }

        // The first listener closes the dialog and the activity; the second only closes the
        // dialog, so the draft is kept.
        Idialog.confirm(activity,
                getString(R.string.alarm),
                getString(R.string.did_you_give_up),
                                        new Idialog.IdialogListener() {
                                            @Override
                                            public void onClick(Dialog dialog) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                ,
                                        new Idialog.IdialogListener() {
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
     * Back is sent through exitConfirm, so it cannot drop a draft without asking.
     */
    @Override
    public void onBackPressed() {
        exitConfirm();
    }
    
}
