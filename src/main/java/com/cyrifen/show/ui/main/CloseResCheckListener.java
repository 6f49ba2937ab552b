package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

/**
 * "Close" on the failed resource check: the installed resources stay in use.
 */
public class CloseResCheckListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public CloseResCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setUnityResourcesPath();
    }
}
