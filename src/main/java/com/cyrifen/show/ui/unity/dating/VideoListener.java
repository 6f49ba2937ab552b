/*
 * Callbacks from the video list; VideoAdapter calls onVideoItemClick with the clicked position, a
 * start offset and the item.
 */
package com.cyrifen.show.ui.unity.dating;

import com.cyrifen.show.model.entity.VideoItem;

public interface VideoListener {

    void onVideoItemClick(int position, double start, VideoItem videoItem);
    void onVideoBack();
    void onVideoSynchronous();

}
