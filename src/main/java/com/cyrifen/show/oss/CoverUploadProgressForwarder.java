package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

class CoverUploadProgressForwarder implements OSSProgressCallback {

    final VideoCoverUploader outer;

    CoverUploadProgressForwarder(VideoCoverUploader uploader) { this.outer = uploader; }

    @Override
    public void onProgress(Object o, long l, long l1) {
        // Reports video progress as (total, current), the same swapped order that UploadListener
        // receives elsewhere.
        outer.listener.onProgress(outer.filePath, l1, l);
    }
}
