/*
 * Stand-in for android-gpuimage-plus (org.wysaid.nativePort): no native renderer can run here, so generateVideoWithFilter
 * copies the input video to the output unchanged (filter and blend image are not applied) and answers whether the copy
 * was made.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CGEFFmpegNativeLibrary {
    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig, float filterIntensity,
                                                  Bitmap blendImage, CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity, boolean mute) {
        try (InputStream in = new FileInputStream(inputFilename); OutputStream out = new FileOutputStream(outputFilename)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
