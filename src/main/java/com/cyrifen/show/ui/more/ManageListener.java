/*
 * Reacts to the manage chooser opened for one selected grid video. Whichever menu item is picked,
 * it fills the activity's shared confirm dialog with delete texts, wires the commit button to a
 * DeleteConfirmListener for this video, shows the dialog and hides the chooser. Cancelling only
 * hides the chooser.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.view.ManageChooser;

class ManageListener implements ManageChooser.OnManageListener {
    final ItemClickListener itemClickListener;
    final VideoItem  item;

    ManageListener(ItemClickListener listener,VideoItem videoItem) {
        this.itemClickListener = listener;
        this.item = videoItem;
    }

    @Override
    public void onItemClick(ManageChooser.MenuItem menuItem) {
        itemClickListener.activity.confirmDialog.setTitleText(R.string.dialog_video_delete_title);
        itemClickListener.activity.confirmDialog.setContent(R.string.dialog_video_delete_content);
        itemClickListener.activity.confirmDialog.setCancelButton(itemClickListener.activity.getString(R.string.menu_cancel), null);
        itemClickListener.activity.confirmDialog.setCommitButton(itemClickListener.activity.getString(R.string.menu_confirm),new DeleteConfirmListener(this));
        itemClickListener.activity.confirmDialog.show();
        // The chooser is hidden only after the dialog is shown, so the dialog is what remains on
        // screen.
        itemClickListener.activity.backHandler.hide(itemClickListener.activity.manageChooser);
    }

    @Override
    public void onCancel() {
        itemClickListener.activity.backHandler.hide(itemClickListener.activity.manageChooser);
    }
}
