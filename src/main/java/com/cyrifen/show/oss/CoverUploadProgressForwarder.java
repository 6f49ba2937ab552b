/*
 * Forwards the SDK's video upload progress to VideoCoverUploader's listener with the video path,
 * passing total bytes before current bytes.
 */
package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

class CoverUploadProgressForwarder implements OSSProgressCallback {

    final VideoCoverUploader outer;

    CoverUploadProgressForwarder(VideoCoverUploader uploader) { this.outer = uploader; }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        outer.listener.onProgress(outer.filePath, totalSize, currentSize);
    }
}
