package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.factory.AdControllerFactory;
import cn.ixdania.admobgensdk.report.event.AdEventReporter;

import java.util.List;

/**
 * Banner ad view of slot index. loadAd tries the platforms configured for banners in order; the
 * first one that answers renders into this view and refreshes it every getRefreshTime seconds.
 */
public class ADMobGenBannerView extends RelativeLayout implements IADMobGenAd {
    private Activity activity;
    private final int index;
    private boolean destroyed;
    private boolean showClose;
    private int refreshTime;
    private boolean gdt2;
    private boolean removeTouTiaoBannerInXiaoMiUp8;
    private ADMobGenBannerAdListener listener;
    private IADMobGenBannerAdController controller;
    private List<String> platforms;
    private AdConfigManager.ConfigReadyListener readyListener;

    public ADMobGenBannerView(Activity activity, int index) {
        super(activity);
        this.activity = activity;
        this.index = index;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * @param refreshTime seconds between two banners; 0 keeps the first one
     */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    /**
     * Asks GDT for its newer banner kind; kept for the GDT banner controller, which this SDK build
     * does not carry.
     */
    public void setGdt2(boolean gdt2) {
        this.gdt2 = gdt2;
    }

    /**
     * Leaves the toutiao banner out on Xiaomi phones with Android 8 or later.
     */
    public void setRemoveTouTiaoBannerInXiaoMiUp8(boolean remove) {
        this.removeTouTiaoBannerInXiaoMiUp8 = remove;
    }

    public void setListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public ADMobGenBannerAdListener getListener() {
        return listener;
    }

    /**
     * Key of this banner among the ads of the app, e.g. "banner6@1b2c3d".
     */
    public String getKey() {
        return getAdType() + index + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public void loadAd() {
        if (isDestroy()) {
            return;
        }
        if (AdConfigManager.getInstance().isConfigReady()) {
            platforms = AdConfigManager.getInstance().getStrategy().getPlatforms(getAdType(), getAdType(), index, null);
            loadPlatformAt(0);
        } else if (readyListener == null) {
            readyListener = new AdConfigManager.ConfigReadyListener() {
                @Override
                public void onConfigReady() {
                    readyListener = null;
                    loadAd();
                }
            };
            AdConfigManager.getInstance().addReadyListener(readyListener);
        }
    }

    private void loadPlatformAt(final int position) {
        releaseController();
        if (isDestroy()) {
            return;
        }
        if (platforms == null || position >= platforms.size()) {
            if (listener != null) {
                listener.onADFailed("尝试获取各个平台的广告均失败了");
            }
            return;
        }
        final String platform = platforms.get(position);
        IADMobGenConfiguration config = AdConfigManager.getInstance().getConfiguration(platform);
        Object created = AdControllerFactory.createController(AdControllerFactory.bannerControllerName(platform));
        boolean skipped = "toutiao".equals(platform) && removeTouTiaoBannerInXiaoMiUp8
                && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (skipped || config == null || !(created instanceof IADMobGenBannerAdController)) {
            loadPlatformAt(position + 1);
            return;
        }
        controller = (IADMobGenBannerAdController) created;
        controller.createBannerContainer(this);
        boolean started = controller.loadAd(this, config, new ADMobGenBannerAdListener() {
            @Override
            public void onADReceiv() {
                AdEventReporter.report(platform, getAdType(), "receive", index);
                addCloseButton();
                if (listener != null) {
                    listener.onADReceiv();
                }
            }

            @Override
            public void onADExposure() {
                AdEventReporter.report(platform, getAdType(), "exposure", index);
                if (listener != null) {
                    listener.onADExposure();
                }
            }

            @Override
            public void onADClick() {
                AdEventReporter.report(platform, getAdType(), "click", index);
                if (listener != null) {
                    listener.onADClick();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onADFailed(String error) {
                AdEventReporter.report(platform, getAdType(), "fail", index);
                loadPlatformAt(position + 1);
            }
        });
        if (started) {
            AdEventReporter.report(platform, getAdType(), "request", index);
        } else {
            loadPlatformAt(position + 1);
        }
    }

    /**
     * With setShowClose(true) a received banner carries a close mark in its top right corner;
     * tapping it removes the banner and reports onAdClose.
     */
    private void addCloseButton() {
        if (!showClose || findViewWithTag("close") != null) {
            return;
        }
        TextView close = new TextView(getContext());
        close.setTag("close");
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ADMobGenBannerAdListener current = listener;
                releaseController();
                removeAllViews();
                if (current != null) {
                    current.onAdClose();
                }
            }
        });
        addView(close, params);
    }

    private void releaseController() {
        if (controller != null) {
            controller.destroyAd();
            controller = null;
        }
    }

    public void destroy() {
        destroyed = true;
        AdConfigManager.getInstance().removeReadyListener(readyListener);
        readyListener = null;
        releaseController();
        removeAllViews();
        listener = null;
        activity = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity == null || activity.isFinishing();
    }

    @Override
    public int getAdIndex() {
        return index;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public String getAdType() {
        return "banner";
    }
}
