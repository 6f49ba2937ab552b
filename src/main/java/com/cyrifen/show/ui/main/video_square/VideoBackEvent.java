package com.cyrifen.show.ui.main.video_square;

/**
 * Event: back pressed on a video page; whether the activity goes back.
 */
public class VideoBackEvent {

    private final boolean actBack;

    public VideoBackEvent(boolean actBack) {
        this.actBack = actBack;
    }

    public boolean isActBack() {
        return actBack;
    }
}
