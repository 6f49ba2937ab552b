/*
 * Wraps a Toutiao feed ad as a host native ad. The getters expose its texts, its first image and
 * the raw TTFeedAd. registerViewForInteraction hands the caller's container and views to the SDK,
 * whose callbacks forward clicks and the first exposure to the host listener. Download-type ads
 * also get a TTDownloadListener.
 */
package cn.ixdania.admobgensdk.toutiao.ad;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.download.TTDownloadListener;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TTNativeAdImp implements IADMobGenNativeAd {

    private final TTFeedAd ttFeedAd;
    private final ADMobGenNativeListener listener;
    /**
     * Limits the exposure report to once per instance, even if the SDK reports the ad as shown
     * again.
     */
    private boolean exposed;

    public TTNativeAdImp(TTFeedAd ttFeedAd, ADMobGenNativeListener listener) {
        this.ttFeedAd = ttFeedAd;
        this.listener = listener;
    }

    @Override
    public String getDescription() {
        return ttFeedAd == null ? "" : ttFeedAd.getDescription();
    }

    @Override
    public String getImage() {
        // Only the first image counts, and only when the SDK marks it valid. Otherwise "" is
        // returned.
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            TTImage ttImage = ttFeedAd.getImageList().get(0);
            if (ttImage == null || !ttImage.isValid()) {
                return "";
            }
            return ttImage.getImageUrl();
        }
        return "";
    }

    @Override
    public Object getNative() {
        return ttFeedAd;
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    @Override
    public String getTitle() {
        return ttFeedAd == null ? "" : ttFeedAd.getTitle();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews) {
        // Registration needs a container plus at least one clickable and one creative view. Any
        // missing input makes the call return silently, with no callbacks attached and no download
        // listener set.
        if (ttFeedAd == null || container == null || clickableViews == null || clickableViews.isEmpty() ||
                creativeViews == null || creativeViews.isEmpty()) {
            return;
        }
        ttFeedAd.registerViewForInteraction(container, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks and ordinary clicks both report as onADClick, so the host cannot
                // tell them apart.
                if (listener != null) {
                    listener.onADClick(TTNativeAdImp.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (listener != null && !exposed) {
                    exposed = true;
                    listener.onADExposure(TTNativeAdImp.this);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (listener != null) {
                    listener.onADClick(TTNativeAdImp.this);
                }
            }
        });
        // 4 为下载类广告
        if (4 == ttFeedAd.getInteractionType()) {
            ttFeedAd.setDownloadListener(new TTDownloadListener());
        }
    }
}
