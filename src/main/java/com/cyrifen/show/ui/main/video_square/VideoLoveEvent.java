package com.cyrifen.show.ui.main.video_square;

/**
 * Event: a video was liked or unliked.
 */
public class VideoLoveEvent {

    private final VideoInfo videoInfo;

    public VideoLoveEvent(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
