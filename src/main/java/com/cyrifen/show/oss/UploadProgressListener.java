package com.cyrifen.show.oss;

/**
 * Progress (as a fraction and as byte counts) and outcome of an OSS upload.
 */
public interface UploadProgressListener {

    void onProgress(String filePath, float progress, long total, long current);

    void onSuccess(String filePath, String key, String result);

    void onFailure(Exception e);
}
