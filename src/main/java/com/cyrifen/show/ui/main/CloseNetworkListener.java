package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

/**
 * "Close" on the no-network prompt before a resource download: the installed resources stay in use.
 */
public class CloseNetworkListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public CloseNetworkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setUnityResourcesPath();
    }
}
