/*
 * Checks camera permission and, when it is missing, starts the system request under code 4097. It
 * uses the same static-callback flow as AudioPermissionHelper, so onRequestPermissionsResult must
 * receive the host's results after a request made with a non-null callback. Below API 23 it opens
 * the camera and reads its private mHasPermission flag by reflection instead of calling the
 * runtime check.
 */
package com.cyrifen.show.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class CameraPermissionHelper {

    private static final int REQUEST_CODE = 4097;

    public interface ResultCallback {
        void onResult(boolean granted);
    }

    private static ResultCallback callback;


    private static boolean isMeizuDevice() {
        return Build.BRAND.contains("Meizu");
    }

    /**
     * 请求相机权限。
     *
     * @param context activity
     * @param callback 请求的结果
     * @return 是否已经有权限
     */
    public static boolean requestCameraPermission(Context context, ResultCallback callback) {
        CameraPermissionHelper.callback = callback;
        boolean granted = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 通过反射读取 Camera 的 mHasPermission 字段判断权限
            Camera camera = null;
            try {
                // Opens the default camera; if it is busy or missing, the exception is caught and
                // granted stays false.
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
                Class<?> cameraClass = camera.getClass();
                // If the field is absent on a device, NoSuchFieldException is caught and the
                // result is false.
                Field hasPermissionField = cameraClass.getDeclaredField("mHasPermission");
                hasPermissionField.setAccessible(true);
                granted = (Boolean) hasPermissionField.get(camera);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Runs in finally, so the camera is released even when the reflection fails; if
                // releasing or the 100 ms sleep throws, granted is forced to false.
                if(camera != null) try {
                    camera.release();
                    Thread.sleep(100L);
                } catch (Exception e) {
                    granted = false;
                }
            }

        } else {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            granted = result == PackageManager.PERMISSION_GRANTED;
        }
        // Only asks when a callback is set and the context is an Activity.
        if (!granted && CameraPermissionHelper.callback != null && context instanceof Activity) {
             ActivityCompat.requestPermissions(((Activity)context), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);

        }
        // Reports the current state at once; a pending request leads to a second report from
        // onRequestPermissionsResult.
        if (callback != null) {
            callback.onResult(granted);
        }
        return granted;
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // 先保存回调，重新检查时会把静态回调清空
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    // The re-check with null clears the static callback, so the saved reference is
                    // what receives the result.
                    boolean granted = requestCameraPermission(context, null);
                    resultCallback.onResult(granted);
                }
            }
            break;
        }
    }
}
