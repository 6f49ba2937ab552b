package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.mana.log.Logger2;

/**
 * "Later" on the resource update prompt: the installed resources stay in use until the next check.
 */
public class LaterListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final boolean wifiNet;

    public LaterListener(MainActivity activity, boolean wifiNet) {
        this.activity = activity;
        this.wifiNet = wifiNet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger2.log(true, "LaterListener", "resource update put off, wifi: " + wifiNet);
        dialog.dismiss();
        activity.setUnityResourcesPath();
    }
}
