package cn.ixdania.admobgensdk.admob.callback;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import admsdk.library.ad.listener.AdLoadListener;
import admsdk.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.admob.widget.BannerContainer;

/**
 * Draws a loaded AdMob ad as a banner (its title and description on a solid strip) into the
 * container, then reports it received and, once drawn, exposed; taps go to the ad and the listener.
 */
public class BannerAdLoader implements AdLoadListener {
    private ADMobGenBannerView bannerView;
    private BannerContainer container;
    private ADMobGenBannerAdListener listener;

    public BannerAdLoader(ADMobGenBannerView bannerView, BannerContainer container, ADMobGenBannerAdListener listener) {
        this.bannerView = bannerView;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final IAdmNativeAd ad) {
        if (bannerView == null || bannerView.isDestroy() || container == null || ad == null) {
            onFailed("广告数据为空");
            return;
        }
        final TextView view = new TextView(container.getContext());
        String desc = ad.getDescription();
        view.setText(desc == null || desc.isEmpty() ? ad.getTitle() : ad.getTitle() + "\n" + desc);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        int height = (int) (56 * container.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ad.adClick(v);
                if (listener != null) {
                    listener.onADClick();
                }
            }
        });
        container.updateBannerView(view, 0);
        AdLogoUtil.addDefaultImageLogo(container, "AdMob", true, 12);
        if (listener != null) {
            listener.onADReceiv();
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ad.adExposure(view);
                    listener.onADExposure();
                }
            }
        });
    }

    @Override
    public void onFailed(String error) {
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    public void release() {
        bannerView = null;
        container = null;
        listener = null;
    }
}
