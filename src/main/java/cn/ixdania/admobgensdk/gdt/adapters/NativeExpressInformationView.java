/*
 * Adapts a NativeExpressADView to the information-view interface. For video ads only (pattern type
 * 2), the constructor binds a media listener. That listener forwards start, pause, ready, complete
 * and error events to whatever ADMobGenVideoListener is set later, and passes along the
 * information data given at construction. render() and destroy() act on the wrapped view. After
 * destroy() the view, listener and data are null, so later media callbacks are dropped and isVideo
 * returns false.
 */
package cn.ixdania.admobgensdk.gdt.adapters;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇 native express information ad view.
 */
public class NativeExpressInformationView implements IADMobGenInformationView {

    /**
     * This is null after destroy(), and the methods that call into it check it first.
     */
    private NativeExpressADView expressView;
    /**
     * This may be set at any time after construction. The media listener reads it on each event,
     * so events that arrive before it is set are dropped.
     */
    private ADMobGenVideoListener videoListener;

    private IADMobGenInformation informationData;

    public NativeExpressInformationView(NativeExpressADView expressView, IADMobGenInformation data) {
        this.expressView = expressView;
        informationData = data;

        bindMediaListener();
    }

    @Override
    public void destroy() {
        // Clearing these before destroying the view turns any late media callback into a no-op.
        videoListener = null;
        informationData = null;
        if (this.expressView != null) {
            expressView.destroy();
            expressView = null;
        }
    }

    @Override
    public View getInformationAdView() {
        return this.expressView;
    }

    @Override
    public String getSdkName() {
        return "gdt";
    }

    @Override
    public boolean isVideo() {
        // This is true only when the bound data's pattern type is 2; a view with no bound data
        // counts as not video.
        return expressView != null && null != expressView.getBoundData() &&
                expressView.getBoundData().getAdPatternType() == 2;
    }

    @Override
    public void render() {
        if (this.expressView != null) {
            this.expressView.render();
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        this.videoListener = listener;
    }

    private void bindMediaListener() {
        // This is checked only once, from the constructor, so a view whose bound data is not yet
        // video at that moment never gets a media listener.
        if (isVideo()) {
            this.expressView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoComplete(NativeExpressADView adView) {
                    if (videoListener != null && informationData != null) {
                        videoListener.onVideoComplete(informationData);
                    }
                }

                @Override
                public void onVideoError(NativeExpressADView adView, AdError adError) {
                    if (videoListener != null && informationData != null) {
                        // A null error is reported with a fixed fallback message instead of a null
                        // string.
                        videoListener.onVideoError(informationData, adError == null ? "视频播放错误" : adError.getErrorMsg());
                    }
                }

                // Page, loading, cached and init events are not forwarded.
                @Override
                public void onVideoPageOpen(NativeExpressADView adView) {
                }

                @Override
                public void onVideoPageClose(NativeExpressADView adView) {
                }

                @Override
                public void onVideoLoading(NativeExpressADView adView) {
                }

                @Override
                public void onVideoPause(NativeExpressADView adView) {
                    if (videoListener != null && informationData != null) {
                        videoListener.onVideoPause(informationData);
                    }
                }

                @Override
                public void onVideoReady(NativeExpressADView adView, long duration) {
                    // Ready is reported upward as a load event, and the duration is not used.
                    if (videoListener != null && informationData != null) {
                        videoListener.onVideoLoad(informationData);
                    }
                }


                @Override
                public void onVideoCached(NativeExpressADView adView) {
                }

                @Override
                public void onVideoStart(NativeExpressADView adView) {
                    if (videoListener != null && informationData != null) {
                        videoListener.onVideoStart(informationData);
                    }
                }


                @Override
                public void onVideoInit(NativeExpressADView adView) {
                }

            });
        }
    }
}
