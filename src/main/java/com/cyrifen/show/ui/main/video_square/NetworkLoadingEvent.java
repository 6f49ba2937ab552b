package com.cyrifen.show.ui.main.video_square;

/**
 * Event: the video square loaded; whether the video page comes first.
 */
public class NetworkLoadingEvent {

    private final boolean videoFirst;

    public NetworkLoadingEvent(boolean videoFirst) {
        this.videoFirst = videoFirst;
    }

    public boolean isVideoFirst() {
        return videoFirst;
    }
}
