/*
 * Loads an interstitial ad by trying an ordered list of platform tags, one at a time, until a
 * platform's controller accepts the request. loadAd checks that the ad object is still valid and
 * that a WebView is present when the SDK requires one. It then waits for the configuration manager
 * to be ready before doLoad fetches the platform list and starts at index 0. tryLoadPlatform skips
 * a platform when its configuration is missing, its ad id is empty, it has no controller or its
 * controller refuses the load, recording each failure and moving to the next index. Asynchronous
 * failures reported through the request object advance the same way. destroy releases the
 * controllers, the requests and the pending config listener.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;
import cn.ixdania.admobgensdk.biz.request.InterstitialAdRequest;
import cn.ixdania.admobgensdk.biz.manager.AdCacheManager;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 类描述	：插屏广告加载器
 * </pre>
 */
public class InterstitialAdLoader extends BaseAdLoader<ADMobGenInterstitial, IADMobGenInterstitialAdController> {
    /**
     * Every request built by tryLoadPlatform is kept here so destroy can release it; only destroy
     * removes entries, so a load that falls through several platforms holds one request per
     * platform that reached the controller stage.
     */
    private List<InterstitialAdRequest> requests = new ArrayList<>();
    /**
     * The single config-ready listener this loader has registered, or null; it is kept so it can
     * be unregistered before a replacement is added and again on destroy.
     */
    private AdConfigManager.ConfigReadyListener initCallback;

    public InterstitialAdLoader(ADMobGenInterstitial adMobGenAd) {
        super(adMobGenAd);
    }

    @Override
    protected void initControllers() {
        // Controllers are built for every tag the SDK reports, with no per-type filter; a tag for
        // which the factory yields null is left out of the map, and tryLoadPlatform later treats
        // that as a per-platform failure.
        String[] supportedPlatform = ADMobGenSDK.instance().getPlatforms();
        if (supportedPlatform != null && supportedPlatform.length > 0) {
            for (int i = 0; i < supportedPlatform.length; i++) {
                String platformTag = supportedPlatform[i];
                IADMobGenInterstitialAdController adController = (IADMobGenInterstitialAdController) AdControllerFactory
                        .createController(AdControllerFactory.interstitialControllerName(platformTag));
                if (adController != null)
                    controllers.put(platformTag, adController);
            }
        }
    }

    @Override
    public void loadAd() {
        // A released ad object gets a failure report instead of a load.
        if (!isAdValid()) {
            reportFailure("\u6240\u6709", "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
            return;
        }
        try {
            // When the SDK asks for web support and no WebView is available, the load is refused
            // before any platform is tried.
            if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                reportFailure("\u6240\u6709", "\u8be5\u624b\u673a\u6682\u65f6\u4e0d\u652f\u6301WebView");
                return;
            }
            loadWhenInitialized();
        } catch (Exception e) {
            // Any exception while checking or scheduling becomes one failure report instead of
            // reaching the caller.
            reportFailure("\u6240\u6709", "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }
    }

    private void loadWhenInitialized() {
        // With configuration already loaded the load runs at once; otherwise it is deferred to the
        // config-ready callback.
        if (AdConfigManager.getInstance().isInitialized())
            doLoad();
        else {
            // The earlier listener is removed first, so repeated loadAd calls made before
            // configuration arrives leave only one pending listener and doLoad runs once, not once
            // per call.
            AdConfigManager.getInstance().removeConfigReadyListener(initCallback);
            initCallback = new AdConfigManager.ConfigReadyListener() {
                @Override
                public void onConfigReady() {
                    doLoad();
                }
            };
            AdConfigManager.getInstance().addConfigReadyListener(initCallback);
        }
    }

    @Override
    public void loadAd(int numAds) {

    }

    private void doLoad() {
        if (!isAdValid()) {
            reportFailure("\u6240\u6709", "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
            return;
        }
        // Fills the shared platforms list, which tryLoadPlatform reads by index.
        fetchPlatforms(getAdType());
        if (platforms.isEmpty()) {
            reportFailure("\u6240\u6709",
                    "\u8be5\u5e7f\u544a\u7c7b\u578b\u8be5\u5e7f\u544a\u5e8f\u53f7\u4e0b\u6ca1\u6709\u914d\u7f6e\u5e7f\u544a\u4f4d\u6216\u5e7f\u544a\u4f4d\u6ca1\u6709\u5f00\u542f");
            return;
        }
        // Stores the resolved platform list under a key made by concatenating the ad type and the
        // serial number.
        AdCacheManager.getInstance().putPlatforms(getAdType() + getSerialNumber(), platforms);
        // Index 0 with isAttempt true, so the first platform whose load is accepted starts the
        // timeout.
        tryLoadPlatform(0, true);
    }

    @Override
    protected void destroy() {
        try {
            // The config listener is dropped first, so configuration that arrives later cannot
            // call doLoad on this loader; controllers and requests are then released and both
            // collections emptied.
            AdConfigManager.getInstance().removeConfigReadyListener(initCallback);
            initCallback = null;
            for (Map.Entry<String, IADMobGenInterstitialAdController> ent : controllers.entrySet()) {
                IADMobGenInterstitialAdController ctrl = ent.getValue();
                if (ctrl != null)
                    ctrl.destroyAd();
            }
            for (int index = 0; index < requests.size(); index++) {
                InterstitialAdRequest request = requests.get(index);
                request.destroy();
            }
            requests.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(String platformTag, String errorMsg, int index, boolean isAttempt, int numAds) {
        // Used for synchronous failures: the error is recorded and the given index is tried
        // directly, so a run of failing platforms recurses once per platform.
        recordFailure(platformTag, errorMsg);
        tryLoadPlatform(index, isAttempt);
    }

    private void tryLoadPlatform(final int index, boolean isAttempt) {
        try {
            // Running past the end of the list, or the ad being released, ends the chain with one
            // combined failure. Example: with three platforms that all fail synchronously, calls
            // go to index 0, 1, 2, then 3, and the index-3 call reports.
            if ((index >= platforms.size()) || (!isAdValid())) {
                reportFailure("\u6240\u6709",
                        "\u5c1d\u8bd5\u83b7\u53d6\u5404\u4e2a\u5e73\u53f0\u7684\u5e7f\u544a\u5747\u5931\u8d25\u4e86");
                return;
            }
            String platformTag = platforms.get(index);
            IADMobGenConfiguration input = AdConfigManager.getInstance().getConfiguration(platformTag);
            if (input == null) {
                // Synchronous skips pass isAttempt true because no timeout was started for this
                // platform, leaving it to the next platform whose load is accepted.
                handleFailure(platformTag, "\u914d\u7f6e\u4fe1\u606f\u4e3a\u7a7a", index + 1, true, 1);
                return;
            }
            String adId = input.getInterstitialId(getSerialNumber());
            if (TextUtils.isEmpty(adId)) {
                handleFailure(platformTag,
                        "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\u548c\u5e8f\u53f7\u5bf9\u5e94\u7684\u5e7f\u544a\u4f4d\u4e3a\u7a7a",
                        index + 1, true, 1);
                return;
            }
            IADMobGenInterstitialAdController controller = controllers.get(platformTag);
            if (controller == null) {
                handleFailure(platformTag,
                        "\u8be5\u5e73\u53f0\u7684\u63a7\u5236\u5668\u662f\u7a7a\u7684\uff0c\u8bf7\u68c0\u67e5\u76f8\u5e94\u5e73\u53f0SDK\u662f\u5426\u5bfc\u5165\u548c\u6df7\u6dc6\u662f\u5426\u6b63\u786e",
                        index + 1, true, 1);
                return;
            }
            // The anonymous subclass handles asynchronous failures: it records the error and tries
            // the next index with isAttempt false, since the accepted load already started the
            // timeout; when no platform remains or the request is finished, it hands a combined
            // failure to the base request.
            InterstitialAdRequest request = new InterstitialAdRequest(getAd(), input) {
                @Override
                public void onADFailed(String errorMsg) {
                    recordFailure(platform, errorMsg);
                    if (index + 1 < platforms.size() && !finished)
                        tryLoadPlatform(index + 1, false);
                    else
                        super.onADFailed("\u5c1d\u8bd5\u83b7\u53d6\u5404\u4e2a\u5e73\u53f0\u7684\u5e7f\u544a\u5747\u5931\u8d25\u4e86");
                }
            };
            request.setAdType(getAdType());
            requests.add(request);
            // Marked before the controller call, so a platform counts as requested even if its
            // controller then refuses.
            markPlatformRequested(platformTag);
            boolean result = controller.loadAd(getAd(), input, request);
            // A false return means the controller did not start loading; it is handled like the
            // other synchronous skips.
            if (!result) {
                handleFailure(platformTag, "\u83b7\u53d6\u7b2c\u4e09\u65b9\u5e73\u53f0\u5e7f\u544a\u65f6\u51fa\u73b0\u5f02\u5e38",
                        index + 1, true, 1);
                return;
            }
            if (isAttempt) {
                startTimeout();
            }
            // The request event is reported only after the controller accepted the load.
            AdEventReporter.report(platformTag, getAdType(), "request", getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure("\u6240\u6709", "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }
    }
}
