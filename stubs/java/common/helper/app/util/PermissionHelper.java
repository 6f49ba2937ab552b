/*
 * Stand-in for common.helper.app.util.PermissionHelper (app helper library): tells whether every
 * named runtime permission is granted. Only the members the app calls.
 */
package common.helper.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
