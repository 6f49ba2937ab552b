package cn.ixdania.admobgensdk.toutiao.download;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Logs the app downloads started from toutiao ads.
 */
public class TTDownloadListener implements TTAppDownloadListener {
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.i("ADMobGen_TouTiao", "downloaded " + appName + " (" + fileName + ", " + totalBytes + " bytes)");
    }
}
