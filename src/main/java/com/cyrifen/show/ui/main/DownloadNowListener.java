package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.UnityResConfig;

/**
 * "Download now" on the resource update prompt: resets the progress to the package size and downloads it.
 */
public class DownloadNowListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final boolean wifiNet;
    private final UnityResConfig.Pack pack;
    private final String revType;
    private final String resConfig;
    private final boolean isOpenUnity;
    private final UnityResConfig config;

    public DownloadNowListener(MainActivity activity, boolean wifiNet, String revType, String resConfig, boolean isOpenUnity, UnityResConfig config, UnityResConfig.Pack pack) {
        this.activity = activity;
        this.wifiNet = wifiNet;
        this.revType = revType;
        this.resConfig = resConfig;
        this.isOpenUnity = isOpenUnity;
        this.config = config;
        this.pack = pack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger2.log(true, "DownloadNowListener", "resource download started, wifi: " + wifiNet);
        dialog.dismiss();
        activity.resourceUpdateView.setDownloadData(pack.getSize(), 0L);
        activity.downloadUnityResource(revType, resConfig, isOpenUnity, config);
    }
}
