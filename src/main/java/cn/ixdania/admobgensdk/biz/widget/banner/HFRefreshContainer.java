/*
 * Holds one banner view at a time and swaps it through updateBannerView, optionally
 * auto-refreshing on a main-thread timer. Each new banner cancels the pending timer, may release
 * the previous banner, and starts a new period of getRefreshTime seconds. When the period ends the
 * container calls refreshImp only if its window has focus and an exposure check passes; otherwise
 * it waits another full period. release tears down the timer, controller and checker, after which
 * no refresh can fire.
 */
package cn.ixdania.admobgensdk.biz.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.ixdania.admobgensdk.ad.banner.HFContainer;
import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;

public abstract class HFRefreshContainer<T extends View, R extends IADMobGenBannerAdController>
        extends HFContainer {

    private T banner;
    private Handler handler = new Handler(Looper.getMainLooper());
    private R adController;
    private ExposureCheck exposureCheck = new ExposureCheck(null);


    public HFRefreshContainer(Context context, R adController) {
        super(context);
        this.adController = adController;
    }

    public abstract void refreshImp();

    public abstract int getRefreshTime();

    public abstract void releaseAllImp();

    public abstract void releaseBanner();

    public abstract boolean needInnerRelease();

    public T getBanner() {
        return banner;
    }

    public R getBannerAdController() {
        return adController;
    }


    public void release() {
        releaseCurrentBanner(true);
        removeAllViews();
        // With handler and exposureCheck null, scheduleRefresh returns early and a queued runnable
        // does nothing.
        handler = null;
        adController = null;
        exposureCheck = null;
        releaseAllImp();
    }

    public void updateBannerView(T banner) {
        updateBannerView(banner, -1);
    }

    private void showBanner(T banner, int index, boolean attach) {
        // The previous banner is released and removed only when needInnerRelease is true; the
        // timer is cancelled either way.
        releaseCurrentBanner(needInnerRelease());
        this.banner = banner;
        if (attach) {
            // An index of -1 appends the banner; attach false stores it without adding it to the
            // layout.
            if (index == -1) {
                addView(banner);
            } else {
                addView(banner, index);
            }
        }
        if (getRefreshTime() > 0) {
            scheduleRefresh();
        }

    }

    private void removeRefreshCallbacks() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, not just
            // the refresh runnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void updateBannerView(T banner, int index) {
        showBanner(banner, index, true);
    }

    public void updateBannerView(T banner, boolean attach) {
        showBanner(banner, -1, attach);
    }

    private void scheduleRefresh() {
        // Cancelling first keeps at most one refresh pending.
        removeRefreshCallbacks();
        if (handler == null || getRefreshTime() <= 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exposureCheck != null) {
                    // Resetting the flag makes checkExposure judge visibility afresh each period.
                    exposureCheck.setExposured(false);
                    if (hasWindowFocus() && exposureCheck.checkExposure(HFRefreshContainer.this)) {
                        refreshImp();
                    } else {
                        scheduleRefresh();
                    }
                }
            }
        }, getRefreshTime() * 1000);
    }

    private void releaseCurrentBanner(boolean release) {
        removeRefreshCallbacks();
        // With release false only the timer is cancelled and the current banner stays attached.
        if (release) {
            releaseBanner();
            if (banner != null) {
                try {
                    removeView(banner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
