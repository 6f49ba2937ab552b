/*
 * Loads one to three unified native ads by trying an ordered, filtered list of platform tags until
 * a platform's controller accepts the request. isSupportedPlatform accepts six fixed tags and
 * filters both the controllers from initControllers and the list from fetchPlatforms. loadAd
 * checks the ad object and WebView availability and clamps the count, and scheduleLoad waits for
 * configuration when it is not yet loaded. tryLoadPlatform walks the list from index 0, recording
 * each failure and advancing, while asynchronous failures from the request object advance the same
 * way. onResume forwards the resume to one platform's controller, and destroy releases listener,
 * controllers and requests.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;
import cn.ixdania.admobgensdk.biz.request.NativeUnifiedAdRequest;
import cn.ixdania.admobgensdk.biz.manager.AdCacheManager;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAdLoader extends BaseAdLoader<ADMobGenNativeUnified,IADMobGenNativeUnifiedAdController> {
    /**
     * Every request built by tryLoadPlatform is kept until destroy releases it; nothing else
     * removes entries.
     */
    private List<NativeUnifiedAdRequest> requests=new ArrayList<NativeUnifiedAdRequest>();
    /**
     * The single pending config-ready listener, or null; kept so it can be replaced or
     * unregistered.
     */
    private AdConfigManager.ConfigReadyListener initCallback;
    public NativeUnifiedAdLoader(ADMobGenNativeUnified adMobGenAd) {
        super(adMobGenAd);
    }

    @Override
    public void onResume() {
        // After the base resume, only the controller stored under one fixed tag is resumed, and
        // only if it exists; other controllers are not told. Exceptions are printed and swallowed
        // so they never reach the lifecycle caller.
        super.onResume();
        try {
            if(controllers!=null){
                IADMobGenNativeUnifiedAdController gdtController=controllers.get("gdt");
                if(gdtController!=null)
                    gdtController.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initControllers() {
        String[] supportedPlatform= ADMobGenSDK.instance().getPlatforms();
        if(supportedPlatform!=null && supportedPlatform.length>0){
            for(int i=0;i<supportedPlatform.length;i++){
                String platformTag=supportedPlatform[i];
                // Only tags that pass isSupportedPlatform get a controller, so the map holds at
                // most six entries.
                if(isSupportedPlatform(platformTag)){
                    IADMobGenNativeUnifiedAdController adController=(IADMobGenNativeUnifiedAdController)AdControllerFactory.createController(AdControllerFactory.nativeUnifiedControllerName(platformTag));
                    if(adController!=null)
                        controllers.put(platformTag,adController);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        // The no-argument form asks for a single ad.
        loadAd(1);
    }

    @Override
    protected void destroy() {
        try {
            // The listener goes first so configuration arriving after destroy cannot start a load;
            // controllers and requests are then released and both collections emptied.
            AdConfigManager.getInstance().removeConfigReadyListener(initCallback);
            initCallback=null;
            for(Map.Entry<String,IADMobGenNativeUnifiedAdController> entry:controllers.entrySet()){
                IADMobGenNativeUnifiedAdController controller=entry.getValue();
                if(controller!=null)
                    controller.destroyAd();
            }
            for(int i=0;i<requests.size();i++){
                NativeUnifiedAdRequest adRequest=requests.get(i);
                adRequest.destroy();
            }
            requests.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd(final int numAds) {
        // A released ad object gets a failure report instead of a load.
        if (!isAdValid()) {
            reportFailure("\u6240\u6709",
                    "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
            return;
        }
        try {
            // When the SDK asks for web support and no WebView exists, the load is refused before
            // any platform is tried.
            if (ADMobGenSDK.instance().checkWeb()
                    && TimersManager.instance().getWebView() == null) {
                reportFailure("\u6240\u6709", "\u8be5\u624b\u673a\u6682\u65f6\u4e0d\u652f\u6301WebView");
                return;
            }
            // numAds is final, so the clamp works on a copy: zero or a negative value becomes 1, 4
            // becomes 3, and 2 is kept.
            int adCount = numAds;
            if (adCount <= 0) {
                adCount = 1;
            } else if (adCount > 3) {
                adCount = 3;
            }
            scheduleLoad(adCount);
        } catch (Exception e) {
            // Any exception while checking or scheduling becomes one failure report instead of
            // reaching the caller.
            reportFailure("\u6240\u6709", "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }
    }

    /**
     * Fixed allow-list of six tags; null or any other tag gives false, because the constant is the
     * receiver of equals.
     */
    private boolean isSupportedPlatform(String platformTag){
        if("gdt".equals(platformTag))
            return true;
        if("toutiao".equals(platformTag))
            return true;
        if("MGADSDK".equals(platformTag))
            return true;
        if("mobvsita".equals(platformTag))
            return true;
        if("baidu".equals(platformTag))
            return true;
        if("AdMob".equals(platformTag))
            return true;
        return false;
    }

    private void scheduleLoad(final int numAds) {
        if(AdConfigManager.getInstance().isInitialized()){
            doLoad(numAds);
        }else {
            // Replacing the earlier listener means repeated calls before configuration arrives
            // load only once, with the latest call's count.
            AdConfigManager.getInstance().removeConfigReadyListener(initCallback);
            initCallback=new AdConfigManager.ConfigReadyListener() {
                @Override
                public void onConfigReady() {
                    doLoad(numAds);
                }
            };
            AdConfigManager.getInstance().addConfigReadyListener(initCallback);
        }
    }

    private void doLoad(int numAds){
        if (!isAdValid()) {
            reportFailure("\u6240\u6709",
                    "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
            return;
        }
        // Here the ad type is passed as the adFlow argument.
        fetchPlatforms(getAdType());
        if (platforms.isEmpty()) {
            reportFailure("\u6240\u6709",
                    "\u8be5\u5e7f\u544a\u7c7b\u578b\u8be5\u5e7f\u544a\u5e8f\u53f7\u4e0b\u6ca1\u6709\u914d\u7f6e\u5e7f\u544a\u4f4d\u6216\u5e7f\u544a\u4f4d\u6ca1\u6709\u5f00\u542f");
            return;
        }
        // Stores the resolved list under a key made by concatenating the ad type and the serial
        // number.
        AdCacheManager.getInstance().putPlatforms(getAdType() + getSerialNumber(), platforms);
        // Index 0 with isAttempt true, so the first accepted load starts the timeout.
        tryLoadPlatform(0, numAds, true);
    }

    @Override
    protected void handleFailure(String platformTag, String describe, int index,
                                 boolean isAttempt, int numAds) {
        // Used for synchronous failures: the error is recorded and the given index is tried
        // directly with the same count, recursing once per failing platform.
        recordFailure(platformTag, describe);
        tryLoadPlatform(index, numAds, isAttempt);
    }

    @Override
    protected void fetchPlatforms(String adFlow) {
        // The list is filled only while empty, so later loads on this loader reuse it. The
        // strategy's order is kept and unsupported tags are dropped; a null or empty result leaves
        // the list empty, which doLoad reports as a failure.
        if (platforms.isEmpty()) {
            List<String> data = AdConfigManager.getInstance().getStrategy().getPlatforms(
                    this.adType,adFlow, getSerialNumber(), scene);
            if (data != null && data.size()>0) {
                for(int i=0;i<data.size();i++){
                    String platform=data.get(i);
                    if (isSupportedPlatform(platform))
                        platforms.add(platform);
                }
            }
        }
    }

    private void tryLoadPlatform(final int index, final int numAds,
                                 final boolean isAttempt) {
        try {
            // Past the last index, or after the ad is released, the chain ends with one combined
            // failure; with three platforms all failing synchronously, the call at index 3
            // reports.
            if ((index >= platforms.size()) || (!isAdValid())) {
                reportFailure("\u6240\u6709",
                        "\u5c1d\u8bd5\u83b7\u53d6\u5404\u4e2a\u5e73\u53f0\u7684\u5e7f\u544a\u5747\u5931\u8d25\u4e86");
                return;
            }
            String platformTag = platforms.get(index);
            IADMobGenConfiguration input = AdConfigManager.getInstance().getConfiguration(platformTag);
            if (input == null) {
                // Synchronous skips pass isAttempt true, since no timeout was started for this
                // platform.
                handleFailure(platformTag,
                        "\u914d\u7f6e\u4fe1\u606f\u4e3a\u7a7a", index + 1, true,
                        numAds);
                return;
            }
            // Unlike the native loader, the id here depends only on the serial number.
            String adId = input.getNativeUnifiedId(getSerialNumber());
            if (TextUtils.isEmpty(adId)) {
                handleFailure(platformTag,
                        "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\u548c\u5e8f\u53f7\u5bf9\u5e94\u7684\u5e7f\u544a\u4f4d\u4e3a\u7a7a", index + 1, true, numAds);
                return;
            }
            IADMobGenNativeUnifiedAdController controller = this.controllers.get(platformTag);
            if (controller == null) {
                handleFailure(platformTag,
                        "\u8be5\u5e73\u53f0\u7684\u63a7\u5236\u5668\u662f\u7a7a\u7684\uff0c\u8bf7\u68c0\u67e5\u76f8\u5e94\u5e73\u53f0SDK\u662f\u5426\u5bfc\u5165\u548c\u6df7\u6dc6\u662f\u5426\u6b63\u786e", index + 1, true, numAds);
                return;
            }
            // An asynchronous failure moves on to the next platform with isAttempt false, keeping
            // the timeout already running. After the last platform, or once the request is
            // finished, the combined failure goes to the base request.
            NativeUnifiedAdRequest request = new NativeUnifiedAdRequest(getAd(), input) {
                @Override
                public void onADFailed(String errorMsg) {
                    recordFailure(platform, errorMsg);
                    if (index + 1 < platforms.size() && !finished)
                        tryLoadPlatform(index + 1, numAds, false);
                    else
                        super.onADFailed("\u5c1d\u8bd5\u83b7\u53d6\u5404\u4e2a\u5e73\u53f0\u7684\u5e7f\u544a\u5747\u5931\u8d25\u4e86");
                }
            };
            request.setAdType(getAdType());
            requests.add(request);
            // Marked before the controller call, so a refused platform still counts as requested.
            markPlatformRequested(platformTag);
            boolean result = controller.loadAd(numAds, getAd(), input,
                    request);
            // A false return is handled like the other synchronous skips, moving on with isAttempt
            // true.
            if (!result) {
                handleFailure(platformTag,
                        "\u83b7\u53d6\u7b2c\u4e09\u65b9\u5e73\u53f0\u5e7f\u544a\u65f6\u51fa\u73b0\u5f02\u5e38", index + 1, true, numAds);
                return;
            }
            // Only a chain entered with isAttempt true starts the timeout; asynchronous retries
            // pass false so it is not restarted.
            if (isAttempt) {
                startTimeout();
            }
            // The request event is reported only after the controller accepted the load.
            AdEventReporter.report(platformTag,getAdType(), "request", getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the attempt ends the chain with one failure report instead of
            // trying further platforms.
            reportFailure("\u6240\u6709",
                    "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }
    }
}
