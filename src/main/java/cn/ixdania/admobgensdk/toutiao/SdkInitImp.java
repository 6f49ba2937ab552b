/*
 * Initializes the Toutiao ad SDK lazily. init only parses the configured app id into static
 * fields. The first getAdManager call that finds a non-empty id runs TTAdSdk.init, with a config
 * built from those fields and from the host SDK's debug and download-tip settings. Because all
 * state is static, it is shared by every instance, and the SDK init runs at most once per process.
 */
package cn.ixdania.admobgensdk.toutiao;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.DownloadTipType;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitImp implements ISdkInit {
    /**
     * Static, so a later init whose id has no name part keeps the earlier appName.
     */
    private static String appId = null, appName = null;
    private static boolean initialized = false;

    /**
     * A null name falls back to "toutiao". The download network types are read from the host SDK
     * at build time.
     */
    private static TTAdConfig buildConfig(String appId, String name) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(name == null ? "toutiao" : name)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(ADMobGenSDK.instance().isOpenDebugLog())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(false)
                .build();
    }

    public static TTAdManager getAdManager() {
        // Returns null until init has supplied a non-empty appId. After the one-time init, later
        // changes to appId or appName have no effect.
        if (!initialized && !TextUtils.isEmpty(appId)) {
            TTAdSdk.init(ADMobGenSDK.instance().getAdMobSdkContext(), buildConfig(appId, appName));
            initialized = true;
        }
        return initialized ? TTAdSdk.getAdManager() : null;
    }

    @Override
    public void beforInit() {

    }

    @Override
    public void init(IADMobGenConfiguration config) {
        if (config == null) {
            return;
        }
        String sdkAppId = config.getAppId();
        if (sdkAppId == null || sdkAppId.length() == 0) {
            return;
        }
        // Splits on a literal pipe, escaped for the regex. "123|demo" gives appId 123 and appName
        // demo, and "123" gives only an appId. A string of only pipes such as "||" yields no
        // elements and is ignored. "|demo" gives an empty appId, so getAdManager never
        // initializes.
        String[] sdkArray = sdkAppId.split("\\|");
        if (sdkArray.length == 0) {
            return;
        }
        appId = sdkArray[0];

        if (sdkArray.length > 1) {
            appName = sdkArray[1];
        }
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    /**
     * 根据 ADMobGenSDK.instance().getDownLoadTip() 的值返回允许直接下载的网络类型：
     * 0 返回全部网络类型，1 返回空数组，其余值只返回一种网络类型。
     */
    private static int[] getDownloadNetworkTypes() {
        int downloadTip = ADMobGenSDK.instance().getDownLoadTip();
        // TYPE_NOT_ALL yields a five-entry array, TYPE_ALL an empty one, and any other tip value a
        // single-entry array. The result goes to directDownloadNetworkType.
        switch (downloadTip) {
            case DownloadTipType.TYPE_NOT_ALL:
                int[] normalTip = new int[5];
                normalTip[0] = 4;
                normalTip[1] = 2;
                normalTip[2] = 3;
                normalTip[3] = 5;
                normalTip[4] = 1;
                return normalTip;
            case DownloadTipType.TYPE_ALL:
                int[] defaultTip = new int[0];
                return defaultTip;
            default:
                int[] defaultTip_ = new int[1];
                defaultTip_[0] = 4;
                return defaultTip_;
        }
    }

    @Override
    public String getSdkVersion() {
        return "2.4.3.1";
    }
}
