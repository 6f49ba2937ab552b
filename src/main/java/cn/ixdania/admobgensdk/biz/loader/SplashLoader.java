/*
 * Loads a splash ad into the supplied view, trying the configured platforms in order within an
 * overall time budget. requestAd runs its loading path only on its first call: it computes the
 * budget, records the start time, and hands off to requestSplash. requestSplash checks that the
 * view has a parent and waits for the configuration if needed before loadFromPlatforms builds the
 * platform list. For each platform, loadPlatformAt checks elapsed time, the configuration, the
 * slot id and the controller, then replaces the view's children with a new container from the
 * controller and passes it a callback whose failure moves to the next index. Failures reach the
 * view's listener at most once, and close is forwarded once per container.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.biz.callback.SplashCallback;
import cn.ixdania.admobgensdk.biz.manager.AdCacheManager;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.biz.policy.AdPolicy;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开屏广告加载器
 */

public class SplashLoader extends BaseAdLoader<ADMobGenSplashView, IADMobGenSplashAdController> {

    /**
     * Set at the end of every requestAd call, even when that call failed, so only the first call
     * can start loading.
     */
    private boolean started;
    /**
     * Together with requested, this freezes the loaded state in tryMarkLoaded once a check has
     * found the ad loaded.
     */
    private boolean loadCompleted;
    /**
     * Guarantees the view's listener receives at most one onADFailed, however many platforms fail.
     */
    private boolean failureReported;
    /**
     * Reset for each new container, so the close event is forwarded once per container.
     */
    private boolean closed;

    /**
     * Recorded when loading begins; loadPlatformAt compares the elapsed time against
     * timeoutMillis.
     */
    private long startTime;
    /**
     * The default budget, which requestAd replaces before loading starts.
     */
    private long timeoutMillis = 5000;

    private boolean requested = false;
    private List<SplashCallback> loaders = new ArrayList<>();
    private AdConfigManager.ConfigReadyListener readyListener;

    public SplashLoader(ADMobGenSplashView view) {
        super(view);
    }

    private void requestSplash() {
        if (!isActive()) {
            onFailed("所有", "广告对象已经被释放");
            return;
        }
        // A view that has not been attached to a parent fails immediately instead of loading into
        // nothing.
        if (getView().getParent() == null) {
            onFailed("所有", "广告的容器为空");
            return;
        }
        if (AdConfigManager.getInstance().isConfigReady()) {
            loadFromPlatforms();
        } else {
            // Loading starts from the listener once the configuration becomes ready.
            readyListener = new AdConfigManager.ConfigReadyListener() {
                @Override
                public void onConfigReady() {
                    loadFromPlatforms();
                }
            };
            AdConfigManager.getInstance().addReadyListener(readyListener);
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
        AdCacheManager.getInstance().savePlatforms(getAdType() + getSequence(), platforms);
        loadPlatformAt(0);
    }

    private void tryMarkLoaded() {
        // Does nothing when the policy is off; otherwise it re-reads isLoaded on each callback
        // until one check has returned true.
        if (!AdPolicy.isEnabled()) return;
        if (requested && loadCompleted) return;
        requested = true;
        loadCompleted = isLoaded();
    }

    private void releaseResources() {
        try {
            AdConfigManager.getInstance().removeReadyListener(readyListener);
            readyListener = null;
            for (Map.Entry<String, IADMobGenSplashAdController> item : controllers.entrySet()) {
                IADMobGenSplashAdController controller = item.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            // Callbacks are released after every controller is destroyed; an exception skips the
            // remaining steps and is only printed.
            for (int i = 0; i < loaders.size(); i++) {
                loaders.get(i).release();
            }
            controllers.clear();
            loaders.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initControllers() {
        String[] platformArr = ADMobGenSDK.instance().getPlatforms();
        if (platformArr != null && platformArr.length > 0) {
            for (String platform : platformArr) {
                // Platforms whose splash controller cannot be created are left out of the map, so
                // they are skipped later.
                IADMobGenSplashAdController controller = (IADMobGenSplashAdController) AdControllerFactory.newController(AdControllerFactory.getSplashControllerName(platform));
                if (controller != null) {
                    controllers.put(platform, controller);
                }
            }
        }
    }

    @Override
    public void requestAd() {
        if (isActive()) {
            if (!started) {
                try {
                    // The budget is the view's timeout, raised to at least 3000 ms, plus 500: a
                    // timeout of 2000 gives 3500 ms, and 6000 gives 6500 ms.
                    timeoutMillis = Math.max(3000L, getView().getTimeout()) + 500;
                    if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                        onFailed("所有", "该手机暂时不支持WebView");
                        return;
                    }
                    // The clock starts only after the WebView check passes.
                    startTime = System.currentTimeMillis();
                    requestSplash();
                } catch (Exception e) {
                    onFailed("所有", "获取广告时发生了未知异常");
                }
            }
        } else {
            onFailed("所有", "广告对象已经被释放");
        }
        started = true;
    }

    @Override
    protected void destroy() {
        releaseResources();
    }

    @Override
    public void onIndexChanged(int newIndex) {
    }

    @Override
    protected void onLoadFailed(String platform, String msg, int nextIndex, boolean isTimeout, int interval) {
        // Records the failure and moves to nextIndex; isTimeout and interval are ignored here.
        recordFailure(platform, msg);
        loadPlatformAt(nextIndex);
    }

    /**
     * 从指定索引开始加载下一个平台的广告
     *
     * @param index 平台列表索引
     */
    private void loadPlatformAt(int index) {
        try {
            // The budget is checked only when an attempt starts, not while a request is pending;
            // with a 3500 ms budget, an attempt starting 3600 ms in ends the chain.
            if (System.currentTimeMillis() - startTime >= timeoutMillis) {
                onFailed("所有", "一定时间内第三方广告SDK没有获取成功");
                return;
            }
            if (index >= platforms.size() || !isActive()) {
                onFailed("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            String platform = platforms.get(index);
            IADMobGenConfiguration config = AdConfigManager.getInstance().getConfiguration(platform);
            if (config == null) {
                onLoadFailed(platform, "配置信息为空", index + 1, true, 1);
                return;
            }

            if (TextUtils.isEmpty(config.getSplashId(getSequence()))) {
                onLoadFailed(platform, "当前广告类型和序号对应的广告位为空", index + 1, true, 1);
                return;
            }

            IADMobGenSplashAdController controller = controllers.get(platform);
            if (controller == null) {
                onLoadFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", index + 1, true, 1);
                return;
            }

            // Clears the previous platform's container before adding a new one, so only one
            // container is ever attached.
            getView().removeAllViews();
            RelativeLayout splashContainer = controller.createSplashContainer(getView());
            if (splashContainer == null) {
                // A missing container ends the whole chain under this platform's name instead of
                // moving on to the next platform.
                onFailed(platform, "广告容器创建失败了");
                return;
            }
            splashContainer.setBackgroundColor(Color.TRANSPARENT);
            closed = false;
            getView().addView(splashContainer);
            markPlatformTried(platform);

            SplashCallback loader = new SplashCallback(getView(), config) {
                @Override
                public void onADClick() {
                    super.onADClick();
                }

                @Override
                public void onADExposure() {
                    tryMarkLoaded();
                    super.onADExposure();
                }

                @Override
                public void onADFailed(String msg) {
                    // A failure reported later by the platform SDK also updates the loaded state,
                    // then tries the next index, where the elapsed-time check can still end the
                    // chain.
                    tryMarkLoaded();
                    recordFailure(platformName, msg);
                    if (index + 1 < platforms.size()) {
                        loadPlatformAt(index + 1);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }

                @Override
                public void onADReceiv() {
                    tryMarkLoaded();
                    super.onADReceiv();
                }

                @Override
                public void onAdClose() {
                    // Duplicate close events from the same container are dropped.
                    if (!closed) {
                        closed = true;
                        super.onAdClose();
                    }
                }
            };
            loader.setAdType(getAdType());
            loaders.add(loader);

            // No timer is started here; the time limit depends only on the elapsed-time check in
            // this method.
            if (controller.loadAd(getView(), config, loader)) {
                AdEventReporter.report(platform, getAdType(), "request", getSequence());
            } else {
                // A synchronous refusal from loadAd skips to the next platform in the same way as
                // a configuration problem.
                onLoadFailed(platform, "获取第三方平台广告时出现异常", index + 1, true, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any unexpected exception ends the chain with a general failure.
            onFailed("所有", "获取广告时发生了未知异常");
        }
    }

    @Override
    protected void onFailed(String platform, String error) {
        // The failure is recorded even when it is not forwarded, either because one was already
        // reported or because no listener is set.
        recordFailure(platform, error);
        if (failureReported || !hasListener()) {
            return;
        }
        failureReported = true;
        getView().getListener().onADFailed(error);
    }
}
