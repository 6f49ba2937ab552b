package com.cyrifen.rongcloud.qrcode.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs a scan screen's camera: asks for the camera permission, follows the screen's life cycle and
 * hands the first code read to the result callback.
 */
public class CaptureManager {

    public interface ResultCallback {
        void onResult(BarcodeResult result);
    }

    private static final int CAMERA_PERMISSION_REQUEST = 250;
    private static final String SAVED_ORIENTATION = "SAVED_ORIENTATION_LOCK";
    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private ResultCallback resultCallback;
    private int orientation;
    private boolean cameraDisabled;
    private boolean askedPermission;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    /** Keeps the screen on and the orientation locked (kept over a recreation) while scanning. */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        orientation = savedInstanceState != null ? savedInstanceState.getInt(SAVED_ORIENTATION, activity.getRequestedOrientation())
                : activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            orientation = currentOrientation();
        }
        activity.setRequestedOrientation(orientation);
    }

    private int currentOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    /** Reads one code; the callback gets it. */
    public void decode() {
        barcodeView.decodeSingle(result -> {
            if (resultCallback != null) resultCallback.onResult(result);
        });
    }

    /** A device policy forbids the camera: it is never opened. */
    public void onCameraDisabled() {
        cameraDisabled = true;
        barcodeView.pause();
    }

    public void onResume() {
        if (cameraDisabled) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else if (!askedPermission) {
            askedPermission = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onDestroy() {
        barcodeView.pause();
        resultCallback = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVED_ORIENTATION, orientation);
    }

    /** With the permission refused the viewfinder shows the camera as off. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) return;
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        barcodeView.getViewFinder().setCameraEnabled(granted);
        if (granted && !cameraDisabled) barcodeView.resume();
    }
}
