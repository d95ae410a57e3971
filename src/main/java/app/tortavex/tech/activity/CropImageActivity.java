package app.tortavex.tech.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Itoast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's crop screen, started by ICropImage with the image in "IMAGE_URI" and, for avatars,
 * "ASPECT_SQUARE". OK writes the cropped image to a JPEG in the cache dir and returns it the way
 * the cropper library does: RESULT_OK with a CropImage.ActivityResult under
 * CropImage.CROP_IMAGE_EXTRA_RESULT, read back with CropImage.getActivityResult(data).getUri().
 */
public class CropImageActivity extends BaseActivity {

    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_crop_image));

        Intent intent = getIntent();
        imageUri = intent.getParcelableExtra("IMAGE_URI");

        if (intent.getBooleanExtra("ASPECT_SQUARE", false)) {
            mCropImageView.setAspectRatio(1, 1);
            mCropImageView.setFixedAspectRatio(true);
        }

        mCropImageView.setImageUriAsync(imageUri);
    }

    @OnClick(R.id.btn_rotate_right)
    void btnRotateRightClick() {
        mCropImageView.rotateImage(90);
    }

    @OnClick(R.id.btn_rotate_left)
    void btnRotateLeftClick() {
        mCropImageView.rotateImage(-90);
    }

    /**
     * A missing bitmap (the image has not loaded) or a failed write keeps the screen open with a
     * toast, so the user can try again or leave.
     */
    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        Bitmap bitmap = mCropImageView.getCroppedImage();
        if (bitmap == null) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            return;
        }

        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Itoast.show(activity, getString(R.string.image_file_can_not_created));
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file)));
        setResult(RESULT_OK, data);
        finish();
    }
}
