/*
 * Adapts one NativeUnifiedADData to the framework's native unified ad. The constructor attaches a
 * NativeAdEventListener for click and exposure events and collects image URLs. For video ads
 * (pattern type 2) it also creates a MediaView from the activity. registerViewForInteraction binds
 * the ad to the container's first child and, for video, binds the MediaView with this object as
 * media listener, so SDK video callbacks arrive here and go to the registered video listener.
 * release() detaches the MediaView, clears the event listener and destroys the SDK data.
 */
package cn.ixdania.admobgensdk.gdt.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.gdt.VideoPolicyHelper;
import cn.ixdania.admobgensdk.gdt.listeners.NativeAdEventListener;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇 native unified ad.
 */
public class NativeUnifiedAd implements IADMobGenNativeUnifiedAd, NativeADMediaListener {

    /**
     * This is null after release(); the getters then return empty strings and isVideo returns
     * false.
     */
    private NativeUnifiedADData ad;

    private NativeAdEventListener eventListener;
    private ADMobGenNativeUnifiedVideoListener videoListener;

    /**
     * This is filled once in the constructor and returned as the same list instance by
     * getImageList. It stays empty when the ad is null, and release() does not clear it.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * This is created only for video ads when a non-null activity is given; otherwise it is null,
     * and getMediaView returns null.
     */
    private MediaView mediaView;

    public NativeUnifiedAd(NativeUnifiedADData ad, ADMobGenNativeUnifiedListener listener, Activity context) {
        this.ad = ad;
        if (this.ad != null) {
            eventListener = new NativeAdEventListener(listener, this);
            this.ad.setNativeAdEventListener(eventListener);
            // pattern types 4, 1 and 3 carry an image list, the others a single image
            if (this.ad.getAdPatternType() == 4
                    || this.ad.getAdPatternType() == 1
                    || this.ad.getAdPatternType() == 3) {
                imageList.addAll(this.ad.getImgList());
            } else {
                imageList.add(this.ad.getImgUrl());
            }
        }

        // isVideo reads the ad field assigned above, so this check must come after that
        // assignment.
        if (isVideo()) {
            if (context != null) {
                mediaView = new MediaView(context);
            }
        }
    }

    public NativeUnifiedADData getNativeAd() {
        return ad;
    }

    public void release() {
        if (mediaView != null) {
            // Taking the view out of its parent keeps the layout from holding a MediaView that
            // this object has dropped.
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (parent != null) {
                parent.removeView(mediaView);
            }
            mediaView = null;
        }
        if (eventListener != null) {
            eventListener.clear();
            eventListener = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public String getDescription() {
        return null == ad ? "" : ad.getDesc();
    }

    @Override
    public String getIcon() {
        return null == ad ? "" : ad.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }

    @Override
    public String getTitle() {
        return null == ad ? "" : ad.getTitle();
    }

    @Override
    public boolean isVideo() {
        return ad != null && 2 == ad.getAdPatternType();
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoCompleted() {
        if (videoListener != null) {
            videoListener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (videoListener != null) {
            // The message combines the error code and the error text, separated by a tab.
            videoListener.onVideoError(this, "视频错误,错误类型：" + adError.getErrorCode() + "\t错误信息:" + adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        if (videoListener != null) {
            // The duration is not passed on; a loaded video is reported as a load event.
            videoListener.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void registerVideoLister(ADMobGenNativeUnifiedVideoListener adMobGenNativeUnifiedVideoListener) {
        videoListener = adMobGenNativeUnifiedVideoListener;
    }

    @Override
    public void registerViewForInteraction(ADMobGenNativeUnifiedContainer container) {
        if (ad != null && container != null) {
            container.releaseClick();
            // Binding happens only when the first child is a NativeAdContainer, and the outer
            // container is the single registered click view.
            if (container.getChildCount() > 0) {
                View childAt = container.getChildAt(0);
                if (childAt instanceof NativeAdContainer) {
                    List<View> clickView = new ArrayList<>();
                    clickView.add(container);
                    ad.bindAdToView(container.getContext(), (NativeAdContainer) childAt, null, clickView);
                }
            }
            if (mediaView != null) {
                // Binding with this object routes the SDK's video callbacks to the onVideo methods
                // above, which then notify the registered video listener.
                ad.bindMediaView(mediaView, VideoPolicyHelper.getVideoOption(), this);
            }
        }
    }
}
