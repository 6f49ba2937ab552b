/*
 * Blocking task that extracts a cover frame from a local video, uploads it under the share key
 * plus .jpg, and then uploads the video itself, with progress forwarded through
 * CoverUploadProgressForwarder. It emits one empty item and completes only after both puts return;
 * any exception propagates to the observer as an error.
 */
package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.telviza.base.baseutil.VideoFrameUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

final class VideoCoverUploader implements ObservableOnSubscribe<String> {

    final String filePath;
    final File file;
    final String shareKey;
    final String videoKey;
    final UploadListener listener;

    VideoCoverUploader(String filePath, File file, String shareKey, String videoKey, UploadListener listener) {
        this.filePath = filePath;
        this.file = file;
        this.shareKey = shareKey;
        this.videoKey = videoKey;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        OSSClient oss = OssClientHolder.getSnapshowClient();
        // 从视频截取封面图，存放在视频所在目录
        File fileCover = VideoFrameUtil.saveFrame(filePath, 10, file.getParent());
        PutObjectRequest requestCover = new PutObjectRequest("snapshow", shareKey + ".jpg", fileCover.getPath());
        try {
            // If the cover put throws, the video is not uploaded and the error reaches the
            // observer.
            oss.putObject(requestCover);
        } finally {
            // The local frame is deleted once the cover upload ends, whether it succeeded or threw.
            fileCover.delete();
        }

        PutObjectRequest requestVideo = new PutObjectRequest("snapshow", videoKey, file.getPath());
        requestVideo.setProgressCallback(new CoverUploadProgressForwarder(this));
        // Progress is reported for the video only, not for the cover.
        oss.putObject(requestVideo);

        e.onNext("");
        e.onComplete();
    }
}
