/* Stand-in for RongCloud IM kit (io.rong.imkit): permission checks for the chat plugins. */
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names the permissions refused, e.g. "Permissions not granted: CAMERA, RECORD_AUDIO".
     */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                names.append(names.length() == 0 ? "" : ", ").append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        return "Permissions not granted: " + names;
    }
}
