/*
 * Blocking task run by uploadVideoImage. It puts a caller-provided image, then the video tagged as
 * video/mp4, to the same bucket, and forwards only the video's progress through
 * UploadProgressForwarder. It emits one empty item and completes after both puts return; an
 * exception from either put stops the rest and surfaces as the Observable's error.
 */
package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class VideoImageUploader implements ObservableOnSubscribe<String> {

    final String imageKey;
    final String imageFile;
    final String videoKey;
    final String videoFile;
    final UploadProgressListener listener;

    VideoImageUploader(String imageKey, String imageFile, String videoKey, String videoFile, UploadProgressListener listener) {
        this.imageKey = imageKey;
        this.imageFile = imageFile;
        this.videoKey = videoKey;
        this.videoFile = videoFile;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        OSSClient oss = OssClientHolder.getSnapshowClient();
        PutObjectRequest imageRequest = new PutObjectRequest("snapshow", imageKey, imageFile);
        imageRequest.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // 不提供图片上传的进度
            }
        });
        // This is a blocking call; if it throws, the video request is never sent.
        oss.putObject(imageRequest);

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("video/mp4");
        PutObjectRequest videoRequest = new PutObjectRequest("snapshow", videoKey, videoFile, metadata);
        videoRequest.setProgressCallback(new UploadProgressForwarder(this));
        oss.putObject(videoRequest);

        // The emitted item carries no data, so observers rely on completion alone.
        e.onNext("");
        e.onComplete();
    }
}
