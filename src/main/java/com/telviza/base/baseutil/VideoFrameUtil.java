package com.telviza.base.baseutil;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frames taken from video files.
 */
public class VideoFrameUtil {

    /**
     * Saves the frame at timeMs milliseconds of the video as a JPEG named after the video
     * (name.jpg) in dir.
     *
     * @return the picture, or null when no frame could be read or written
     */
    public static File saveFrame(String videoPath, int timeMs, String dir) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) return null;
            String name = new File(videoPath).getName();
            int dot = name.lastIndexOf('.');
            File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            return out;
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
