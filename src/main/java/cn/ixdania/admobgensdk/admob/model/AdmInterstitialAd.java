/*
 * Wraps a loaded native ad as an interstitial shown in a dialog that holds the ad image. show
 * allows one display per instance. showDialog builds the image view, wires clicks, exposure and
 * dismissal to the ad and listener, then shows the dialog. release detaches the dialog callbacks
 * before dismissing it, so no close event reaches the listener, then drops the listener.
 */
package cn.ixdania.admobgensdk.admob.model;

import admsdk.library.ad.model.IAdmNativeAd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.widget.dialog.ADMobGenInterstitialDialog;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;
import cn.ixdania.admobgensdk.entity.IImageLoader;

public class AdmInterstitialAd implements IADMobGenInterstitial {

    /**
     * Set before the dialog is built, so a second show call returns early even if the first
     * display did not appear.
     */
    private boolean shown;
    private IAdmNativeAd ad;
    private ADMobGenInterstitialDialog dialog;
    private ADMobGenInterstitialAdListener listener;

    public AdmInterstitialAd(IAdmNativeAd ad, ADMobGenInterstitialAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void show(Activity activity) {
        // hasExpired always returns false here, so expiry never blocks display.
        if (activity == null || activity.isFinishing() || ad == null || hasShown() || hasExpired()) {
            return;
        }
        shown = true;
        showDialog(activity);
    }

    private void showDialog(final Activity activity) {
        final ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.LTGRAY);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        IImageLoader imageLoader = ADMobGenSDK.instance().getImageLoader();
        if (null != imageLoader) {
            // Without an image loader the view stays as a light grey placeholder.
            imageLoader.loadImage(activity, null == ad ? "" : ad.getImageUrl(), imageView);
        }
        imageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click is reported to the ad with the clicked view first, then the listener is
                // notified.
                if (ad != null) {
                    ad.adClick(v);
                    if (listener != null) {
                        listener.onADClick(AdmInterstitialAd.this);
                    }
                }
            }
        });
        // The landscape flag comes from the activity's current orientation when the dialog is
        // built.
        dialog = new ADMobGenInterstitialDialog(activity,
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                "AdMob", imageView, listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onADClose(AdmInterstitialAd.this);
                }
            }
        });
        // Exposure is reported only once the dialog actually appears, with the image view as the
        // exposed view.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (ad != null) {
                    ad.adExposure(imageView);
                }
                if (listener != null) {
                    listener.onADExposure(AdmInterstitialAd.this);
                }
            }
        });
        dialog.show();
    }

    public void release() {
        try {
            if (null != this.dialog) {
                // Both dialog listeners are cleared before dismiss, so dismissing here does not
                // fire onADClose.
                this.dialog.setOnDismissListener(null);
                this.dialog.setOnShowListener(null);
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener = null;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }
}
