package com.cyrifen.show.ui.main.video_square;

/**
 * Helpers for video square videos.
 */
public class VideoUtil {

    /**
     * Whether the video is taller than wide, read from its "w:h" ratio.
     */
    public static boolean isVertical(VideoInfo info) {
        if (info == null || info.ratio == null) {
            return false;
        }
        String[] parts = info.ratio.split(":");
        try {
            return parts.length == 2 && Float.parseFloat(parts[1]) > Float.parseFloat(parts[0]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isVerticalVideo(VideoInfo info) { return isVertical(info); }
}
