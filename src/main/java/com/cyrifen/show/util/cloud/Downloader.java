package com.cyrifen.show.util.cloud;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.cyrifen.show.oss.OssClientHolder;
import com.cyrifen.show.util2.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads objects of the "snapshow" OSS bucket into a folder, on a background thread.
 */
public class Downloader {

    /**
     * Writes the object to dirPath plus the object's file name; the listener is called on the
     * download thread.
     */
    public static void download(final String dirPath, final String objectKey, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, new File(objectKey).getName());
                try {
                    OSS oss = OssClientHolder.getSnapshowClient();
                    GetObjectResult result = oss.getObject(new GetObjectRequest("snapshow", objectKey));
                    long total = result.getContentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onProgress(objectKey, total, done);
                        }
                    }
                    listener.onFileDownloadSuccess(file.getPath(), objectKey, FileUtil.getFileMd5(file.getPath()), file.length());
                } catch (Exception e) {
                    file.delete();
                    listener.onFileDownloadError(e);
                }
            }
        }).start();
    }
}
