package cn.ixdania.admobgensdk.admob.model;

import android.view.View;

import admsdk.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.Collections;
import java.util.List;

/**
 * An AdMob ad handed to the app as a unified native ad; binding it to a container reports the
 * exposure and the container's clicks. AdMob ads carry no video.
 */
public class UnifiedNativeAdItem implements IADMobGenNativeUnifiedAd {
    private final IAdmNativeAd ad;
    private final ADMobGenNativeUnifiedListener listener;

    public UnifiedNativeAdItem(long placementId, IAdmNativeAd ad, ADMobGenNativeUnifiedListener listener) {
        this.ad = ad;
        this.listener = listener;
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
        return Collections.singletonList(ad.getImageUrl());
    }

    @Override
    public String getPlatform() {
        return "AdMob";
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
        container.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ad.adClick(v);
                if (listener != null) {
                    listener.onADClick(UnifiedNativeAdItem.this);
                }
            }
        });
        ad.adExposure(container);
        if (listener != null) {
            listener.onADExposure(this);
        }
    }
}
