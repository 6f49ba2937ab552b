package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.show.model.entity.UnityResConfig;

/**
 * "Try again" on the failed resource download: downloads the package again.
 */
public class RetryUnityLoadListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String revType;
    private final String resConfig;
    private final boolean isOpenUnity;
    private final UnityResConfig config;

    public RetryUnityLoadListener(MainActivity activity, String revType, String resConfig, boolean isOpenUnity, UnityResConfig config) {
        this.activity = activity;
        this.revType = revType;
        this.resConfig = resConfig;
        this.isOpenUnity = isOpenUnity;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.downloadUnityResource(revType, resConfig, isOpenUnity, config);
    }
}
