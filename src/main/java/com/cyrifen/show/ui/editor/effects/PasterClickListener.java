/*
 * Handles taps on the list. A local item ends the activity with its id as the result. A remote
 * item first passes network, free-space and duplicate checks, then is marked as downloading and
 * its file list is requested; PasterListCallback continues the download from there.
 */
package com.cyrifen.show.ui.editor.effects;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.show.R;
import core.adapter.holder.MusicItemHolder;

class PasterClickListener implements MusicListAdapter.ItemClickListener{
    final MorePasterActivity activity;

    PasterClickListener(MorePasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalItemClick(int position, MusicItemHolder<ResourceForm> holder) {
        Intent intent = new Intent();
        intent.putExtra(MorePasterActivity.SELECTED_ID, holder.getData().getId());
        // The caller receives RESULT_OK with the id under SELECTED_ID, and finish then closes the
        // screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onRemoteItemClick(final int position, final MusicItemHolder<ResourceForm> holder) {
        if (!CommonUtil.hasNetwork(activity)) {
            Toast.makeText(activity, R.string.has_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // SDFreeSize must be at least 10000000; below that a toast is shown and nothing is queued.
        if (CommonUtil.SDFreeSize() < 10000000L) {
            Toast.makeText(activity, R.string.no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }

        // Marked before the asynchronous list request, so a second tap while it is pending is
        // ignored. Compared by id, as a reload of the list brings new forms for queued categories.
        for (ResourceForm queued : activity.downloadingForms) {
            if (queued.getId() == holder.getData().getId()) {
                return;
            }
        }

        activity.downloadingForms.add(holder.getData());
        final ResourceForm form = holder.getData();
        // The form stays in downloadingForms until it is removed by the failure path, the limit
        // check or a finished file.
        activity.resourceManager.api.getPasterList(form.getId(), new PasterListCallback(this, holder, position, form));
    }

}
