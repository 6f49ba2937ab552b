package cn.ixdania.admobgensdk.toutiao.listener;

import android.os.Handler;
import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Hands the first loaded toutiao template (express) ad to the information callback; its render
 * result, show and clicks follow. Failures reach the callback on the main thread.
 */
public class InformationExpressAdListener implements TTAdNative.NativeExpressAdListener {
    private final Handler handler;
    private IADMobGenInformationAdCallBack callBack;
    private TTNativeExpressAd expressAd;

    public InformationExpressAdListener(Handler handler, IADMobGenInformationAdCallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public void onError(final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onADFailed(code + ", " + message);
                }
            }
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (callBack == null) {
            return;
        }
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            onError(-2, "广告数据为空");
            return;
        }
        expressAd = ads.get(0);
        final IADMobGenInformationView view = new IADMobGenInformationView() {
            @Override
            public View getInformationAdView() {
                return expressAd == null ? null : expressAd.getExpressAdView();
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
                if (expressAd != null) {
                    expressAd.render();
                }
            }

            @Override
            public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
            }

            @Override
            public void destroy() {
                release();
            }
        };
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View v, int type) {
                if (callBack != null) {
                    callBack.onADClick();
                }
            }

            @Override
            public void onAdShow(View v, int type) {
                if (callBack != null) {
                    callBack.onADExposure();
                }
            }

            @Override
            public void onRenderFail(View v, String msg, int code) {
                if (callBack != null) {
                    callBack.onADRenderFailed(view);
                }
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {
                if (callBack != null) {
                    callBack.onADRenderSuccess();
                }
            }
        });
        callBack.onADReceiv(view);
    }

    public void release() {
        callBack = null;
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
