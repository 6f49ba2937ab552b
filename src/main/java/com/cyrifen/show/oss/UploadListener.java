package com.cyrifen.show.oss;

/**
 * Progress and outcome of an OSS upload. Listeners implement onSuccess/onFailure or their second
 * spellings onFileUploadSuccess/onFileUploadError.
 */
public interface UploadListener {

    /** total and current are byte counts. */
    void onProgress(String filePath, long total, long current);

    /** key is the object's key in the bucket, result the server's callback body. */
    default void onSuccess(String filePath, String key, String result) { onFileUploadSuccess(filePath, key, result); }

    default void onFailure(Exception e) { onFileUploadError(e); }

    default void onFileUploadSuccess(String filePath, String key, String result) { }

    default void onFileUploadError(Exception e) { }
}
