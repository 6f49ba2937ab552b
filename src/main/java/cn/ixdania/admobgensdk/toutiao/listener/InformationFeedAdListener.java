package cn.ixdania.admobgensdk.toutiao.listener;

import android.view.View;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Collections;
import java.util.List;

/**
 * Hands the first loaded toutiao feed ad to the information callback as a view; rendering binds
 * the ad into that view.
 */
public class InformationFeedAdListener implements TTAdNative.FeedAdListener {
    private IADMobGenInformationAdCallBack callBack;

    public InformationFeedAdListener(IADMobGenInformationAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int code, String message) {
        if (callBack != null) {
            callBack.onADFailed(code + ", " + message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (callBack == null) {
            return;
        }
        if (ads == null || ads.isEmpty() || ads.get(0) == null || callBack.getIadMobGenInformation() == null
                || callBack.getIadMobGenInformation().getActivity() == null) {
            callBack.onADFailed("广告数据为空");
            return;
        }
        final TTFeedAd ad = ads.get(0);
        final FrameLayout frame = new FrameLayout(callBack.getIadMobGenInformation().getActivity());
        callBack.onADReceiv(new IADMobGenInformationView() {
            @Override
            public View getInformationAdView() {
                return frame;
            }

            @Override
            public String getSdkName() {
                return "toutiao";
            }

            @Override
            public boolean isVideo() {
                return false;
            }

            @Override
            public void render() {
                List<View> views = Collections.<View>singletonList(frame);
                ad.registerViewForInteraction(frame, views, views, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd nativeAd) {
                        if (callBack != null) {
                            callBack.onADClick();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                        onAdClicked(view, nativeAd);
                    }

                    @Override
                    public void onAdShow(TTNativeAd nativeAd) {
                        if (callBack != null) {
                            callBack.onADExposure();
                        }
                    }
                });
                if (callBack != null) {
                    callBack.onADRenderSuccess();
                }
            }

            @Override
            public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
            }

            @Override
            public void destroy() {
                frame.removeAllViews();
            }
        });
    }

    public void release() {
        callBack = null;
    }
}
