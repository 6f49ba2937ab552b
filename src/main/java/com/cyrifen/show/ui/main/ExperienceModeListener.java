package com.cyrifen.show.ui.main;

import android.content.DialogInterface;

import com.cyrifen.show.ui.view.ResourceUpdateView;

/**
 * The second button on the failed resource download: with the full resources installed
 * (resource mode 1) it closes; otherwise the app goes on in experience mode with the minimum
 * resources and the update bar stays offered.
 */
public class ExperienceModeListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final int resModel;

    public ExperienceModeListener(MainActivity activity, int resModel) {
        this.activity = activity;
        this.resModel = resModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (resModel != 1) {
            activity.resourceUpdateView.setUnityStartState(ResourceUpdateView.UpdateState.Res_Update);
        }
        activity.setUnityResourcesPath();
    }
}
