/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): download progress of an app-download ad (the placeholder ads never download). */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
