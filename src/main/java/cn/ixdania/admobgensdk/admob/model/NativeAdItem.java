package cn.ixdania.admobgensdk.admob.model;

import android.view.View;
import android.view.ViewGroup;

import admsdk.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.List;

/**
 * An AdMob ad (of a placement id) handed to the app as a native ad of the request params; registering its views
 * reports the exposure and the clicks on the clickable views.
 */
public class NativeAdItem implements IADMobGenNativeAd {
    private final IAdmNativeAd ad;
    private final NativeExtRequestParams params;
    private final ADMobGenNativeListener listener;

    public NativeAdItem(long placementId, IAdmNativeAd ad, NativeExtRequestParams params, ADMobGenNativeListener listener) {
        this.ad = ad;
        this.params = params;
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
    public String getImage() {
        return ad.getImageUrl();
    }

    @Override
    public String getPlatform() {
        return params == null ? "AdMob" : params.getPlatform();
    }

    @Override
    public Object getNative() {
        return ad;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        if (container == null || clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ad.adClick(v);
                    if (listener != null) {
                        listener.onADClick(NativeAdItem.this);
                    }
                }
            });
        }
        ad.adExposure(container);
        if (listener != null) {
            listener.onADExposure(this);
        }
    }
}
