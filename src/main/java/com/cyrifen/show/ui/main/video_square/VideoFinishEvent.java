package com.cyrifen.show.ui.main.video_square;

/**
 * Event: the video square screen is closing.
 */
public class VideoFinishEvent {
}
