package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.show.model.entity.UnityResConfig;

/**
 * "Try again" on the low-storage prompt after a download: checks the free space again and unpacks the package.
 */
public class RetryLoadCompleteListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String filePath;
    private final String revType;
    private final String resConfig;
    private final boolean isOpenUnity;
    private final UnityResConfig config;

    public RetryLoadCompleteListener(MainActivity activity, String revType, String resConfig, boolean isOpenUnity, UnityResConfig config, String filePath) {
        this.activity = activity;
        this.revType = revType;
        this.resConfig = resConfig;
        this.isOpenUnity = isOpenUnity;
        this.config = config;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onUnityLoadComplete(revType, resConfig, isOpenUnity, config, filePath);
    }
}
