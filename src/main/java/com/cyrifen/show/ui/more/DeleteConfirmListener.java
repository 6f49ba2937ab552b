/*
 * Handles the confirm button of the delete dialog: it closes the dialog, then asks the activity's
 * presenter to delete the video held by the ManageListener that created it.
 */
package com.cyrifen.show.ui.more;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ManageListener manageListener;

    DeleteConfirmListener(ManageListener listener) {
        this.manageListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manageListener.itemClickListener.activity.presenter().deleteVideo(manageListener.itemClickListener.activity,
                manageListener.itemClickListener.activity.application, manageListener.item);
    }
}
