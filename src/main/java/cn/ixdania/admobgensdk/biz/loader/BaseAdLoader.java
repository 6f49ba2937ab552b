package cn.ixdania.admobgensdk.biz.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of the ad loaders: the ad being loaded, one controller per platform (made by
 * initControllers), the platform order for this load, and the failures met on the way. The
 * loaders spell some steps two ways; each second spelling is a one-line delegate.
 *
 * @param <T> the ad kind
 * @param <C> the platform controller kind
 */
public abstract class BaseAdLoader<T extends IADMobGenAd, C> {
    /**
     * Time the first accepted request gets before the chain stops moving to further platforms.
     */
    private static final long TIMEOUT_MILLIS = 8000;

    private T ad;
    protected final String adType;
    /**
     * Placement scene handed to the platform strategy; this SDK build has none.
     */
    protected String scene;
    protected final List<String> platforms = new ArrayList<>();
    protected final Map<String, C> controllers = new HashMap<>();
    /**
     * Set once the timeout has run out; later asynchronous failures then end the chain.
     */
    protected boolean stopped;
    protected boolean finished;
    private final Map<String, String> tried = new LinkedHashMap<>();
    private boolean failureReported;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseAdLoader(T ad) {
        this.ad = ad;
        this.adType = ad.getAdType();
        initControllers();
    }

    protected abstract void initControllers();

    protected abstract void destroy();

    /**
     * Starts loading one ad.
     */
    public void requestAd() {
    }

    public void loadAd() {
        requestAd();
    }

    /**
     * Starts loading count ads; kinds that load a single ad ignore it.
     */
    public void loadAd(int count) {
    }

    public void onResume() {
    }

    /**
     * Called when the platform at newIndex is about to be tried.
     */
    public void onIndexChanged(int newIndex) {
    }

    /**
     * A platform could not even start a request: records it and goes on with nextIndex.
     */
    protected void handleFailure(String platform, String msg, int nextIndex, boolean isTimeout, int count) {
    }

    protected void onLoadFailed(String platform, String msg, int nextIndex, boolean isTimeout, int count) {
        handleFailure(platform, msg, nextIndex, isTimeout, count);
    }

    /**
     * Stops the chain, destroys the controllers and releases the ad.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        destroy();
        ad = null;
    }

    public T getAd() {
        return ad;
    }

    public T getView() {
        return getAd();
    }

    public String getAdType() {
        return adType;
    }

    public int getSerialNumber() {
        return ad == null ? 0 : ad.getAdIndex();
    }

    public int getSequence() {
        return getSerialNumber();
    }

    public boolean isAdValid() {
        return ad != null && !ad.isDestroy();
    }

    public boolean isActive() {
        return isAdValid();
    }

    protected boolean hasListener() {
        return ad != null && ad.getListener() != null;
    }

    /**
     * Fills the platform order once, from the strategy of the configuration.
     */
    protected void fetchPlatforms(String adFlow) {
        if (platforms.isEmpty()) {
            List<String> data = AdConfigManager.getInstance().getStrategy().getPlatforms(adType, adFlow, getSerialNumber(), scene);
            if (data != null) {
                platforms.addAll(data);
            }
        }
    }

    protected void loadPlatforms(String adFlow) {
        fetchPlatforms(adFlow);
    }

    protected void markPlatformRequested(String platform) {
        tried.put(platform, null);
    }

    protected void markPlatformTried(String platform) {
        markPlatformRequested(platform);
    }

    /**
     * Whether a platform that was asked has not failed (yet).
     */
    protected boolean isLoaded() {
        for (Map.Entry<String, String> entry : tried.entrySet()) {
            if (entry.getValue() == null) {
                return true;
            }
        }
        return false;
    }

    protected void recordFailure(String platform, String msg) {
        if (tried.containsKey(platform)) {
            tried.put(platform, msg);
        }
        Log.i("ADMobGen", adType + getSerialNumber() + " " + platform + ": " + msg);
        AdEventReporter.report(platform, adType, "fail", getSerialNumber());
    }

    /**
     * Records the failure and tells the listener, only the first time.
     */
    protected void onFailed(String platform, String msg) {
        recordFailure(platform, msg);
        if (failureReported || !hasListener()) {
            return;
        }
        failureReported = true;
        ad.getListener().onADFailed(msg);
    }

    protected void reportFailure(String platform, String msg) {
        onFailed(platform, msg);
    }

    protected void startTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                finished = true;
            }
        }, TIMEOUT_MILLIS);
    }
}
