package com.cyrifen.base;

import android.media.MediaMetadataRetriever;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

/**
 * The settings an edit is opened with (output ratio, resolution, encoding, entrance), and the
 * encoder parameters they give for the first clip.
 */
public class MediaEditLauncher {
    /** Ratio modes: 0 = 3:4, 1 = 1:1, 2 = 9:16, 3 = the source's own. */
    public static final int RATIO_3_4 = 0, RATIO_1_1 = 1, RATIO_9_16 = 2, RATIO_ORIGINAL = 3;
    /** Output widths by resolution mode 0-3. */
    private static final int[] WIDTHS = {360, 480, 540, 720};

    private int ratioMode = RATIO_9_16;
    private int resolutionMode = 3;
    private VideoDisplayMode displayMode = VideoDisplayMode.SCALE;
    private VideoQuality videoQuality = VideoQuality.HD;
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
    private boolean hasTailAnimation;
    private boolean fromSetting;
    private boolean withWatermark;
    private int frameRate = 30;
    private int gop = 250;
    private int bitrate;
    private String entrance;
    private MediaInfo mediaInfo;

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void applyMediaInfo(MediaInfo mediaInfo) {
        setMediaInfo(mediaInfo);
    }

    public boolean hasTailAnimation() {
        return hasTailAnimation;
    }

    public boolean isHasTailAnimation() {
        return hasTailAnimation;
    }

    public String getEntrance() {
        return entrance;
    }

    /**
     * @return the encoder parameters: width from the resolution mode, height from the ratio (for
     * the source's own ratio, from the first clip's frame size)
     */
    public AliyunVideoParam getVideoParam() {
        int width = WIDTHS[Math.max(0, Math.min(resolutionMode, WIDTHS.length - 1))];
        int height;
        switch (ratioMode) {
            case RATIO_3_4:
                height = width * 4 / 3;
                break;
            case RATIO_1_1:
                height = width;
                break;
            case RATIO_ORIGINAL:
                height = sourceHeightFor(width);
                break;
            default:
                height = width * 16 / 9;
        }
        return new AliyunVideoParam.Builder()
                .frameRate(frameRate)
                .gop(gop)
                .bitrate(bitrate)
                .videoQuality(videoQuality)
                .videoCodec(videoCodec)
                .scaleMode(displayMode)
                .outputWidth(width)
                .outputHeight(height / 2 * 2)
                .build();
    }

    /**
     * @return the height that keeps the first video's aspect ratio at this width; 16:9 portrait
     * when it can't be read
     */
    private int sourceHeightFor(int width) {
        if (mediaInfo != null && mediaInfo.filePath != null && mediaInfo.mimeType != null && mediaInfo.mimeType.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mediaInfo.filePath);
                int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if ("90".equals(rotation) || "270".equals(rotation)) {
                    int t = w;
                    w = h;
                    h = t;
                }
                if (w > 0 && h > 0) {
                    return width * h / w;
                }
            } catch (RuntimeException e) {
                // unreadable file: fall back below
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return width * 16 / 9;
    }

    public static class Builder {
        private final MediaEditLauncher launcher = new MediaEditLauncher();

        public Builder setRatioMode(int ratioMode) {
            launcher.ratioMode = ratioMode;
            return this;
        }

        public Builder setRatio(int ratioMode) {
            return setRatioMode(ratioMode);
        }

        public Builder setResolutionMode(int resolutionMode) {
            launcher.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setDisplayMode(VideoDisplayMode displayMode) {
            launcher.displayMode = displayMode;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            launcher.videoQuality = videoQuality;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            launcher.videoCodec = videoCodec;
            return this;
        }

        public Builder setHasTailAnimation(boolean hasTailAnimation) {
            launcher.hasTailAnimation = hasTailAnimation;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            launcher.frameRate = frameRate;
            return this;
        }

        public Builder setGop(int gop) {
            launcher.gop = gop;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            launcher.bitrate = bitrate;
            return this;
        }

        public Builder setEntrance(String entrance) {
            launcher.entrance = entrance;
            return this;
        }

        public Builder setFromSetting(boolean fromSetting) {
            launcher.fromSetting = fromSetting;
            return this;
        }

        public Builder setWithWatermark(boolean withWatermark) {
            launcher.withWatermark = withWatermark;
            return this;
        }

        public MediaEditLauncher build() {
            return launcher;
        }
    }
}
