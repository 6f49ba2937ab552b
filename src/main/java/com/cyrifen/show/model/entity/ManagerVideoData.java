package com.cyrifen.show.model.entity;

/**
 * A local video picked on the works-manager screen, ready to publish: the video file, its
 * first-frame cover file and its length in seconds.
 */
public class ManagerVideoData {

    private final String filePath;
    private final String thumbPath;
    private final int duration;

    public ManagerVideoData(String filePath, String thumbPath, int duration) {
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getDuration() {
        return duration;
    }
}
