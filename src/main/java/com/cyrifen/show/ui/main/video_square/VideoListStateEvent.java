package com.cyrifen.show.ui.main.video_square;

/**
 * Event: whether the video square has menus to show and new videos.
 */
public class VideoListStateEvent {

    private final boolean showVideo;
    private final boolean newVideo;

    public VideoListStateEvent(boolean showVideo, boolean newVideo) {
        this.showVideo = showVideo;
        this.newVideo = newVideo;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isNewVideo() {
        return newVideo;
    }
}
