package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.show.model.entity.UnityResConfig;

/**
 * "Try again" on the no-network prompt before a resource download: checks the network and offers the download again.
 */
public class RetryNetworkListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String revType;
    private final String resConfig;
    private final boolean isOpenUnity;
    private final UnityResConfig config;

    public RetryNetworkListener(MainActivity activity, String revType, String resConfig, boolean isOpenUnity, UnityResConfig config) {
        this.activity = activity;
        this.revType = revType;
        this.resConfig = resConfig;
        this.isOpenUnity = isOpenUnity;
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onUnityResSuccess(revType, resConfig, isOpenUnity, config);
    }
}
