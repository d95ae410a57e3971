package app.tortavex.tech.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.tortavex.tech.activity.CropImageActivity;

/**
 * Opens the app's crop screen for an image. The result comes back to the caller's
 * onActivityResult under requestCode, read there with CropImage.getActivityResult(data).
 */
public class ICropImage {

    /**
     * Free crop: any aspect ratio.
     */
    public static void start(Activity activity, Uri imageUri, int requestCode) {
        start(activity, imageUri, requestCode, "");
    }

    /**
     * shape "square" fixes the crop frame at 1:1 (avatars); any other value crops freely.
     */
    public static void start(Activity activity, Uri imageUri, int requestCode, String shape) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("IMAGE_URI", imageUri);
        intent.putExtra("ASPECT_SQUARE", "square".equals(shape));
        activity.startActivityForResult(intent, requestCode);
    }
}
