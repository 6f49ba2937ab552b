/*
 * Loads a reward video ad by trying the configured platforms one at a time in list order, moving
 * to the next platform whenever one fails. requestAd checks WebView support and then either loads
 * at once or waits for the configuration through a ready listener. loadFromPlatforms fills the
 * inherited platform list and starts at index 0. loadPlatformAt checks one platform's
 * configuration, slot id and controller, registers a callback, and asks the controller to load.
 * Failures, whether found before the request or reported later by the callback, lead to the next
 * index, and destroy tears down the listener, the controllers and the callbacks.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.biz.callback.RewardVodCallback;
import cn.ixdania.admobgensdk.biz.manager.AdCacheManager;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激励视频加载器
 */

public class RewardVodLoader extends BaseAdLoader<ADMobGenRewardVod, IADMobGenRewardVodAdController> {

    /**
     * Each callback created by loadPlatformAt is kept here, one per attempted platform, so destroy
     * can release every one of them.
     */
    private List<RewardVodCallback> loaders = new ArrayList<>();
    /**
     * Kept so a repeated requestAd, or destroy, can unregister a listener that has not fired yet.
     */
    private AdConfigManager.ConfigReadyListener readyListener;

    public RewardVodLoader(ADMobGenRewardVod view) {
        super(view);
    }

    @Override
    protected void initControllers() {
        String[] platformArr = ADMobGenSDK.instance().getPlatforms();
        if (platformArr != null && platformArr.length > 0) {
            for (String platform : platformArr) {
                // A platform whose controller cannot be created (null) is left out of the map, so
                // loadPlatformAt later skips it as having no controller.
                IADMobGenRewardVodAdController controller = (IADMobGenRewardVodAdController) AdControllerFactory.newController(AdControllerFactory.getRewardVodControllerName(platform));
                if (controller != null) {
                    controllers.put(platform, controller);
                }
            }
        }
    }

    @Override
    public void requestAd() {
        if (isActive()) {
            try {
                // Fails for all platforms ("所有") before any configuration work when a WebView is
                // required but none is available.
                if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                    onFailed("所有", "该手机暂时不支持WebView");
                } else if (AdConfigManager.getInstance().isConfigReady()) {
                    loadFromPlatforms();
                } else {
                    // Drops any earlier pending listener, so calling requestAd twice before the
                    // config is ready triggers only one load.
                    AdConfigManager.getInstance().removeReadyListener(readyListener);
                    readyListener = new AdConfigManager.ConfigReadyListener() {
                        @Override
                        public void onConfigReady() {
                            loadFromPlatforms();
                        }
                    };
                    AdConfigManager.getInstance().addReadyListener(readyListener);
                }
            } catch (Exception e) {
                // Any exception thrown while starting the request is turned into a general failure
                // instead of being rethrown.
                onFailed("所有", "获取广告时发生了未知异常");
            }
        } else {
            onFailed("所有", "广告对象已经被释放");
        }
    }

    private void loadFromPlatforms() {
        if (!isActive()) {
            onFailed("所有", "广告对象已经被释放");
            return;
        }
        loadPlatforms(getAdType());
        if (platforms.isEmpty()) {
            onFailed("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }
        // The chosen platform list is cached under the key built from ad type plus sequence.
        AdCacheManager.getInstance().savePlatforms(getAdType() + getSequence(), platforms);
        // Starts with isTimeout true, so the first platform whose request is accepted starts the
        // timeout timer.
        loadPlatformAt(0, true);
    }

    @Override
    protected void destroy() {
        try {
            AdConfigManager.getInstance().removeReadyListener(readyListener);
            readyListener = null;
            // If any step throws, the exception is printed and the remaining cleanup steps are
            // skipped.
            for (Map.Entry<String, IADMobGenRewardVodAdController> item : controllers.entrySet()) {
                IADMobGenRewardVodAdController controller = item.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            for (int i = 0; i < loaders.size(); i++) {
                loaders.get(i).release();
            }
            loaders.clear();
            controllers.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onIndexChanged(int newIndex) {
    }

    @Override
    protected void onLoadFailed(String platform, String msg, int nextIndex, boolean isTimeout, int interval) {
        // Records the failure and moves to nextIndex, passing isTimeout through; interval is not
        // used here.
        recordFailure(platform, msg);
        loadPlatformAt(nextIndex, isTimeout);
    }

    /**
     * 从指定索引开始加载下一个平台的广告
     *
     * @param index     平台列表索引
     * @param isTimeout 是否需要启动超时计时
     */
    private void loadPlatformAt(int index, boolean isTimeout) {
        try {
            // Ends the chain once the index runs past the list; for example, with two platforms,
            // index 2 reports that every platform failed.
            if (index >= platforms.size() || !isActive()) {
                onFailed("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            String platform = platforms.get(index);
            IADMobGenConfiguration config = AdConfigManager.getInstance().getConfiguration(platform);
            if (config == null) {
                // Skips made before any request is sent keep isTimeout true, so the next platform
                // that is actually requested still starts the timer.
                onLoadFailed(platform, "配置信息为空", index + 1, true, 1);
                return;
            }

            if (TextUtils.isEmpty(config.getRewardVodId(getSequence()))) {
                onLoadFailed(platform, "当前广告类型和序号对应的广告位为空", index + 1, true, 1);
                return;
            }

            IADMobGenRewardVodAdController controller = controllers.get(platform);
            if (controller == null) {
                onLoadFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", index + 1, true, 1);
                return;
            }

            RewardVodCallback loader = new RewardVodCallback(getView(), config) {

                @Override
                public void onADFailed(String msg) {
                    // A failure reported later by the platform SDK moves on with isTimeout false,
                    // because the timer was already started when this request was accepted.
                    recordFailure(platformName, msg);
                    // With three platforms, a failure at index 1 tries index 2, and a failure at
                    // index 2 forwards the all-failed message; the chain also stops when stopped
                    // is set.
                    if (index + 1 < platforms.size() && !stopped) {
                        loadPlatformAt(index + 1, false);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }

            };
            loader.setAdType(getAdType());
            loaders.add(loader);
            // The platform is marked as tried before loadAd runs, so it counts even if loading is
            // refused.
            markPlatformTried(platform);

            // A false return means the controller refused synchronously, and the next platform is
            // tried as if its configuration had been skipped.
            if (controller.loadAd(getView(), config, loader)) {
                if (isTimeout) {
                    startTimeout();
                }
                // The request event is reported only for requests the controller accepted.
                AdEventReporter.report(platform, getAdType(), "request", getSequence());
            } else {
                onLoadFailed(platform, "获取第三方平台广告时出现异常", index + 1, true, 1);
            }
        } catch (Exception ex) {
            // Any unexpected exception ends the whole chain with a general failure rather than
            // trying further platforms.
            ex.printStackTrace();
            onFailed("所有", "获取广告时发生了未知异常");
        }
    }
}
