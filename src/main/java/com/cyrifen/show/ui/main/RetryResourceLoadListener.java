package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

/**
 * "Try again" on the no-network prompt before the resource check: checks the network and the resource config again.
 */
public class RetryResourceLoadListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String revType;
    private final String resourceModel;
    private final boolean isOpenUnity;

    public RetryResourceLoadListener(MainActivity activity, String revType, String resourceModel, boolean isOpenUnity) {
        this.activity = activity;
        this.revType = revType;
        this.resourceModel = resourceModel;
        this.isOpenUnity = isOpenUnity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadUnityResData(revType, resourceModel, isOpenUnity);
    }
}
