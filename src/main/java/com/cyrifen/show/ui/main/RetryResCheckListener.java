package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

/**
 * "Try again" on the failed resource check: asks the server for the resource config once more.
 */
public class RetryResCheckListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String revType;
    private final String resConfig;
    private final boolean isOpenUnity;

    public RetryResCheckListener(MainActivity activity, String revType, String resConfig, boolean isOpenUnity) {
        this.activity = activity;
        this.revType = revType;
        this.resConfig = resConfig;
        this.isOpenUnity = isOpenUnity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadUnityResData(revType, resConfig, isOpenUnity);
    }
}
