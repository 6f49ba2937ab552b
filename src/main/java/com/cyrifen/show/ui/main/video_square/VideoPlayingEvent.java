package com.cyrifen.show.ui.main.video_square;

/**
 * Event: a video square video started or stopped playing.
 */
public class VideoPlayingEvent {

    private final boolean playing;

    public VideoPlayingEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
