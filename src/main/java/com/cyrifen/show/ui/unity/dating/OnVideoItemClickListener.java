package com.cyrifen.show.ui.unity.dating;

import com.cyrifen.show.model.entity.VideoItem;

/**
 * Told by VideosAdapter which video the viewer picked, after the list is redrawn.
 */
public interface OnVideoItemClickListener {

    void onVideoItemClick(int position, double toRatio, VideoItem item);
}
