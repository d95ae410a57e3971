/*
 * Checks runtime permissions. The checkPermission variants also request the missing ones and
 * return at once. The user's answer arrives later in the activity's onRequestPermissionsResult
 * with the given request code.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class IPermissionHelper {

    public static boolean hasPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if every permission is granted. An empty array returns true.
     */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission))
                return false;
        }
        return true;
    }

    /**
     * A false result means a request was just started, not that the user refused.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
    }

    /**
     * At the first missing permission it requests the whole array, already granted ones included,
     * and returns false. An empty array returns true.
     */
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

}
