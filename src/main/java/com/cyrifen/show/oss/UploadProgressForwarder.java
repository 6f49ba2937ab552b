/*
 * Forwards video upload progress from the OSS SDK to VideoImageUploader's listener as the video
 * path, a float fraction of current over total, and then both byte counts.
 */
package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

class UploadProgressForwarder implements OSSProgressCallback {

    final VideoImageUploader outer;

    UploadProgressForwarder(VideoImageUploader videoImageUploader) { outer = videoImageUploader; }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        outer.listener.onProgress(outer.videoFile, (float) currentSize / totalSize, totalSize, currentSize);
    }
}
