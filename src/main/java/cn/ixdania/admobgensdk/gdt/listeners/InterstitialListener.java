/*
 * Bridges the SDK's unified interstitial callbacks to the framework listener. setInterstitialAd
 * must supply the SDK ad before onADReceive, which wraps it in an InterstitialAd and hands that
 * wrapper to the listener. Click, close and exposure events are forwarded with the same wrapper
 * and are dropped while no wrapper exists. A failure is reported once and clears the listener;
 * release() drops both references and clears the wrapper's ad.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cn.ixdania.admobgensdk.gdt.adapters.InterstitialAd;

public class InterstitialListener implements UnifiedInterstitialADListener {

    private ADMobGenInterstitialAdListener listener;
    private UnifiedInterstitialAD          interstitialAd;

    /**
     * This is created by onADReceive and is null before it, so events that need it are dropped
     * until then.
     */
    private InterstitialAd interstitialView;

    public InterstitialListener(ADMobGenInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInterstitialAd(UnifiedInterstitialAD ad) {
        this.interstitialAd = ad;
    }

    /**
     * Clearing the listener after the first failure means later events, including a second
     * failure, are ignored.
     */
    private void fail(String msg) {
        ADMobGenAdListener current = listener;
        if (null != current) {
            current.onADFailed(msg);
            listener = null;
        }
    }

    @Override
    public void onADClicked() {
        if (null != listener && null != interstitialView) {
            listener.onADClick(interstitialView);
        }
    }

    @Override
    public void onADClosed() {
        if (null != listener && null != interstitialView) {
            listener.onADClose(interstitialView);
        }
    }

    @Override
    public void onADExposure() {
        if (null != listener && null != interstitialView) {
            listener.onADExposure(interstitialView);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADReceive() {
        if (null != listener && null != interstitialAd) {
            // A new wrapper is built on each receive, so a repeated receive gives later events a
            // wrapper whose shown flag is false again.
            interstitialView = new InterstitialAd(interstitialAd);
            listener.onADReceive(interstitialView);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The message joins the error code and the error text with a comma.
        fail("广告请求失败，错误信息:" + adError.getErrorCode() + ", "+adError.getErrorMsg());
    }


    public void release() {
        listener = null;
        interstitialAd = null;
        if (null != interstitialView) {
            interstitialView.clear();
            interstitialView = null;
        }
    }

    @Override
    public void onVideoCached() {

    }
}
