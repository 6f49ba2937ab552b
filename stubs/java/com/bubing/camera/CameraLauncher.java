/*
 * Stand-in for the bubing camera library (com.bubing.camera): its certificate camera and album picker can't be had here, so start opens the platform's own camera
 * (ACTION_IMAGE_CAPTURE) or image picker (ACTION_PICK) when one is installed. Their results carry none of the
 * library's extras, so the caller finds no photo in them; with none installed nothing opens.
 */
package com.bubing.camera;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bubing.camera.constant.CameraType;
import com.bubing.camera.models.config.CameraConfig;

public class CameraLauncher {
    private final Fragment fragment;
    private final Intent intent;

    private CameraLauncher(Fragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    public static CameraLauncher createCamera(Fragment fragment, CameraType type) {
        return new CameraLauncher(fragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static CameraLauncher createAlbum(Fragment fragment, boolean showCamera, Object imageEngine) {
        return new CameraLauncher(fragment, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public CameraLauncher setCameraConfig(CameraConfig config) {
        return this;
    }

    public void start(int requestCode) {
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
