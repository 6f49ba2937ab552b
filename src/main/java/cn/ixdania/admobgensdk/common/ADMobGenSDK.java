package cn.ixdania.admobgensdk.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.ixdania.admobgensdk.entity.DownloadTipType;
import cn.ixdania.admobgensdk.entity.IImageLoader;

/**
 * Entry of the ad SDK. The app calls initSdk once at start with the platforms that are on (e.g.
 * "toutiao", "gdt", "AdMob"); every ad then tries those platforms in that order.
 */
public class ADMobGenSDK {
    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();
    private Context context;
    private ADMobGenSdkConfig config;

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    public void initSdk(Context context, ADMobGenSdkConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        AdConfigManager.getInstance().init(this.context, config.getPlatforms());
    }

    public Context getAdMobSdkContext() {
        return context;
    }

    public String[] getPlatforms() {
        return config == null ? null : config.getPlatforms();
    }

    /**
     * Whether loads first check that the phone can make a WebView.
     */
    public boolean checkWeb() {
        return config != null && config.isWebCheck();
    }

    public boolean isOpenDebugLog() {
        return config != null && config.isOpenDebugLog();
    }

    public IImageLoader getImageLoader() {
        return config == null ? null : config.getImageLoader();
    }

    /**
     * Download prompt mode of app-download ads: prompt only off wifi.
     */
    public int getDownLoadTip() {
        return DownloadTipType.TYPE_DEFAULT;
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Hides the status bar of the activity; call before its content is set.
     */
    public void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
