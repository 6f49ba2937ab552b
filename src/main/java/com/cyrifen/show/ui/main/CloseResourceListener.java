package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

/**
 * "Close" on the no-network prompt before the resource check: the installed resources stay in use.
 */
public class CloseResourceListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public CloseResourceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setUnityResourcesPath();
    }
}
