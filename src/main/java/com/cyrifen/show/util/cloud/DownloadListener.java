package com.cyrifen.show.util.cloud;

/**
 * Progress and outcome of a {@link Downloader} download.
 */
public interface DownloadListener {

    void onProgress(String fileURL, long maxRange, long current);

    /** localFile is the written file's path. */
    void onFileDownloadSuccess(String localFile, String fileURL, String localFileMD5, long fileLength);

    void onFileDownloadError(Exception ex);
}
