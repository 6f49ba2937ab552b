package com.cyrifen.show.ui.more;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.ToastUtils;

import java.util.ArrayList;

/**
 * Grid item click: a selected item (manage mode) opens the manage chooser, otherwise it opens
 * playback with the whole list.
 */
class ItemClickListener implements VideoListAdapter.VideoItemClickListener {
    final MyWorksActivity activity;

    ItemClickListener(MyWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(VideoItem item, ArrayList<VideoItem> videos) {
        if (item == null) {
            return;
        }
        // Repeated taps are already dropped by the grid adapter; a second check on the same shared
        // guard here would drop every tap.
        // Selection only holds in manage mode, so this branch never navigates.
        if (item.isSelected()) {
            activity.manageChooser.setManagerData(1);
            activity.manageChooser.setOnManageListener(new ManageListener(this,item));
            activity.backHandler.show(activity.manageChooser,true);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            ToastUtils.showToastShortRes(activity.context, R.string.toast_network_unavailable);
            return;
        }
        // Passes the clicked id and the full list so playback can continue through the other
        // videos.
        ARouter.getInstance().build("/app/video","app").withInt("into_mode",4)
                .withInt("videoid",item.getId())
                .withParcelableArrayList("into_video_list",videos).navigation();
    }
}
