package com.cyrifen.show.ui.main.share;

import com.cyrifen.show.ui.main.video_square.VideoInfo;

/**
 * One share in progress: the platform chosen, the uploaded file's URL and the video shared.
 */
public class ShareTask {

    private String platform;
    private String url;
    private VideoInfo videoInfo;

    public String getPlatform() {
        return platform;
    }

    public String getPlatformName() { return getPlatform(); }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoName(String url) { setUrl(url); }

    /**
     * The uploaded file's name, the last part of its URL.
     */
    public String getVideoName() {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public String toString() {
        return "ShareTask{platform=" + platform + ", url=" + url + "}";
    }
}
