/*
 * Dialog button handler that dismisses the dialog, calls the record activity's finishDelayed, then
 * posts a UnityCheckResounceEvent on the default EventBus; the which argument is not used.
 */
package com.cyrifen.show.ui.unity.record;

import android.content.DialogInterface;

import com.cyrifen.show.model.event.UnityCheckResounceEvent;

import org.simple.eventbus.EventBus;

class ResourceDialogClickListener implements DialogInterface.OnClickListener {

    final UnityRecordActivity activity;

    ResourceDialogClickListener(UnityRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishDelayed();
        EventBus.getDefault().post(new UnityCheckResounceEvent());
    }
}
