package cn.ixdania.admobgensdk.toutiao.listener;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands loaded toutiao feed ads to the listener as unified native ads.
 */
public class NativeUnifiedAdListener implements TTAdNative.FeedAdListener {
    private ADMobGenNativeUnifiedListener listener;

    public NativeUnifiedAdListener(ADMobGenNativeUnifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (listener == null) {
            return;
        }
        List<IADMobGenNativeUnifiedAd> result = new ArrayList<>();
        if (ads != null) {
            for (TTFeedAd ad : ads) {
                if (ad != null) {
                    result.add(new UnifiedAd(ad));
                }
            }
        }
        if (result.isEmpty()) {
            listener.onADFailed("广告数据为空");
        } else {
            listener.onADReceiv(result);
        }
    }

    public void release() {
        listener = null;
    }

    private class UnifiedAd implements IADMobGenNativeUnifiedAd {
        private final TTFeedAd ad;
        private boolean exposed;

        UnifiedAd(TTFeedAd ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getDescription() {
            return ad.getDescription();
        }

        @Override
        public String getIcon() {
            return "";
        }

        @Override
        public List<String> getImageList() {
            List<String> urls = new ArrayList<>();
            for (TTImage image : ad.getImageList() == null ? Collections.<TTImage>emptyList() : ad.getImageList()) {
                if (image != null && image.isValid()) {
                    urls.add(image.getImageUrl());
                }
            }
            return urls;
        }

        @Override
        public String getPlatform() {
            return "toutiao";
        }

        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public View getMediaView() {
            return null;
        }

        @Override
        public void registerVideoLister(ADMobGenNativeUnifiedVideoListener videoListener) {
        }

        @Override
        public void registerViewForInteraction(ADMobGenNativeUnifiedContainer container) {
            if (container == null) {
                return;
            }
            container.releaseClick();
            List<View> views = Collections.<View>singletonList(container);
            ad.registerViewForInteraction(container, views, views, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd nativeAd) {
                    if (listener != null) {
                        listener.onADClick(UnifiedAd.this);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    onAdClicked(view, nativeAd);
                }

                @Override
                public void onAdShow(TTNativeAd nativeAd) {
                    if (listener != null && !exposed) {
                        exposed = true;
                        listener.onADExposure(UnifiedAd.this);
                    }
                }
            });
        }
    }
}
