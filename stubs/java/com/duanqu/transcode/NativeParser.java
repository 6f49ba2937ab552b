/*
 * Stand-in for the Aliyun short-video SDK's media parser (com.duanqu.transcode): reads a media file's facts with the
 * platform's MediaMetadataRetriever instead of the native parser. Key 3 is the duration in microseconds; a fact that
 * can't be read is "0".
 */
package com.duanqu.transcode;

import android.media.MediaMetadataRetriever;

public class NativeParser {
    private static final int VIDEO_DURATION = 3;
    private String durationMs;

    public int init(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return 0;
        } catch (RuntimeException e) {
            durationMs = null;
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    public String getValue(int key) {
        if (key == VIDEO_DURATION && durationMs != null) {
            return String.valueOf(Long.parseLong(durationMs) * 1000);
        }
        return "0";
    }

    public void release() {
        durationMs = null;
    }

    public void dispose() {
        release();
    }
}
