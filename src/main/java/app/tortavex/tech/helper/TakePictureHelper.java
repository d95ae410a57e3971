package app.tortavex.tech.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the device camera app into a file of this app's own. The file lies under
 * the "pictures" root that the manifest's FileProvider shares (res/xml/file_paths.xml).
 */
public class TakePictureHelper {

    private static final String FILE_PROVIDER_AUTHORITY = "app.tortavex.tech.fileprovider";

    /**
     * Creates a new, empty JPEG file in the app's external Pictures directory. Throws when the
     * file cannot be created.
     */
    public static File getPictureFile(Activity activity) throws IOException {
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Starts the camera app for result; it writes the photo into file, which the caller reads in
     * onActivityResult under requestCode.
     */
    public static void sendTakePictureIntent(Activity activity, File file, int requestCode) {
        Uri photoUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera app may write to the uri only with this grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
