/*
 * Adapts a Toutiao draw-feed video ad to the host's draw video interface. The constructor builds
 * the custom view right away from the ad's video view, texts and playback flags. render then
 * registers that view and its click targets with the SDK, which reports clicks and the first
 * exposure to the host listener. A separate video listener, set through setADMobGenVideoListener,
 * receives playback events; destroy detaches it and empties the view.
 */
package cn.ixdania.admobgensdk.toutiao.ad;

import android.view.View;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;
import cn.ixdania.admobgensdk.biz.widget.drawvod.ADMobGenDrawVodCustomBase;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.toutiao.download.TTDownloadListener;
import cn.ixdania.admobgensdk.toutiao.util.ActionTextHelper;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TTDrawVodAd implements IADMobGenDrawVod {
    /**
     * Set on the first onAdShow, so exposure is reported once per instance even across repeated
     * render calls.
     */
    private boolean exposed;
    /**
     * Created on first registration, then cleared and refilled on each later one.
     */
    private List<View> adViews = null;
    private final IADMobGenAd ad;
    private final TTDrawFeedAd drawFeedAd;
    private final boolean autoPlay;
    private final boolean muted;
    private final ADMobGenDrawVodListener listener;
    /**
     * Null when createView returned early. getView then returns null and render does nothing.
     */
    private ADMobGenDrawVodCustomBase customView;
    private ADMobGenDrawVodVideoListener videoListener;


    public TTDrawVodAd(IADMobGenAd ad, TTDrawFeedAd draw, boolean autoPlay, boolean muted,
                       ADMobGenDrawVodListener listener) {
        this.ad = ad;
        this.drawFeedAd = draw;
        this.autoPlay = autoPlay;
        this.muted = muted;
        this.listener = listener;
        createView();
    }

    @Override
    public void destroy() {
        // The SDK video callbacks read this field on every event, so clearing it silences them
        // without unregistering anything.
        videoListener = null;
        if (customView != null) {
            customView.removeAllViews();
        }
    }

    @Override
    public String getAction() {
        // Falls back to a fixed detail label when there is no feed ad.
        return drawFeedAd == null ? "查看详情" : ActionTextHelper.getActionText(drawFeedAd.getInteractionType());
    }

    @Override
    public String getDes() {
        return drawFeedAd == null ? "" : drawFeedAd.getDescription();
    }

    @Override
    public String getImage() {
        String image = "";
        // Only the first image is used. A missing or empty list, or a null first entry, gives "".
        if (drawFeedAd != null && drawFeedAd.getImageList() != null && drawFeedAd.getImageList().size() > 0) {
            if (drawFeedAd.getImageList().get(0) != null) {
                image = drawFeedAd.getImageList().get(0).getImageUrl();
            }
        }
        return image;
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    @Override
    public String getTitle() {
        return drawFeedAd == null ? "" : drawFeedAd.getTitle();
    }

    @Override
    public View getView() {
        return customView;
    }

    @Override
    public void render() {
        // Registers only the built-in click view.
        render(null);
    }

    @Override
    public void render(List<View> clickViews) {
        registerClickViews(clickViews);
    }

    /**
     * 初始化布局
     */
    private void createView() {
        // Skips view creation when the host is destroyed or there is no feed ad, which leaves
        // customView null.
        if (ad == null || ad.isDestroy() || drawFeedAd == null) {
            return;
        }
        // The click and exposure hooks stay empty because those events come from the SDK
        // interaction listener set in registerClickViews.
        customView = new ADMobGenDrawVodCustomBase(ad.getActivity()) {
            @Override
            public void onClickImp() {

            }

            @Override
            public void onExposureImp() {

            }
        };
        customView.initVideoData(drawFeedAd.getAdView(), drawFeedAd.getDescription(), drawFeedAd.getTitle(),
                "toutiao", autoPlay, muted);
        TextView clickView = customView.getClickView();
        if (clickView != null) {
            clickView.setText(ActionTextHelper.getActionText(drawFeedAd.getInteractionType()));
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenDrawVodVideoListener v) {
        videoListener = v;
        // Each call installs a fresh SDK video listener, but all of them read the same field, so
        // the newest host listener is the one notified.
        bindVideoListener();
    }

    /**
     * 设置监听
     */
    private void registerClickViews(List<View> views) {
        if (customView == null || drawFeedAd == null) {
            return;
        }
        // The built-in click view goes first, then any caller views. For example, a click view
        // plus two caller views gives three entries.
        if (adViews == null) {
            adViews = new ArrayList<>();
        }
        adViews.clear();
        if (customView.getClickView() != null) {
            adViews.add(customView.getClickView());
        }
        if (views != null && views.size() > 0) {
            adViews.addAll(views);
        }
        // The same list serves as both the clickable and the creative views. Both click callbacks
        // map to a single onADClick.
        drawFeedAd.registerViewForInteraction(customView, adViews, adViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && listener != null) {
                    listener.onADClick(TTDrawVodAd.this);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null && listener != null) {
                    listener.onADClick(TTDrawVodAd.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The null check on the SDK ad comes first, so a null ad never sets exposed.
                if (ad != null && listener != null && !exposed) {
                    exposed = true;
                    listener.onADExposure(TTDrawVodAd.this);
                }
            }
        });
        // 4 为下载类广告
        if (4 == drawFeedAd.getInteractionType()) {
            drawFeedAd.setDownloadListener(new TTDownloadListener());
        }
    }


    /**
     * 设置视频监听
     */
    private void bindVideoListener() {
        if (drawFeedAd == null) {
            return;
        }
        drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawVodAd.this);
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawVodAd.this);
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawVodAd.this);
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                // The SDK error codes are not forwarded; the host receives a fixed message
                // instead.
                if (videoListener != null) {
                    videoListener.onVideoError(TTDrawVodAd.this, "视频播放错误");
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoComplete(TTDrawVodAd.this);
                }
            }
        });
    }
}
