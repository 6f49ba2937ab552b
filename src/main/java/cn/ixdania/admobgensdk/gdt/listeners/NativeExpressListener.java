/*
 * Handles the SDK's native express load and render events for one information ad request and
 * reports them through the framework callback. onADLoaded wraps only the first returned view in a
 * NativeExpressInformationView and passes it on. Render results, clicks and exposure are forwarded
 * afterwards, and a successful render also has its close button removed through ViewUtil. A no-ad
 * failure that arrives off the main thread is posted to the given handler. release() drops the
 * callback first, so later events are ignored, and then destroys the wrapped view.
 */
package cn.ixdania.admobgensdk.gdt.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.gdt.ViewUtil;
import cn.ixdania.admobgensdk.gdt.adapters.NativeExpressInformationView;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * This is used only for onNoAD calls made off the main thread; if it is null, such a failure
     * is not reported.
     */
    private final Handler handler;

    private IADMobGenInformationAdCallBack callBack;

    /**
     * This is set by onADLoaded. onRenderFail needs it, so a render failure before any load is not
     * reported.
     */
    private NativeExpressInformationView nativeView;

    public NativeExpressListener(IADMobGenInformationAdCallBack callBack, Handler handler) {
        this.callBack = callBack;
        this.handler = handler;
    }

    private boolean hasCallBack() {
        return this.callBack != null;
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        if (hasCallBack()) {
            callBack.onADClick();
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {

    }

    @Override
    public void onADClosed(NativeExpressADView view) {

    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        if (hasCallBack()) {
            callBack.onADExposure();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (hasCallBack()) {
            // Views after the first are ignored; a null list, an empty list or a null first
            // element is reported as a failure.
            if (null != list && !list.isEmpty() && null != list.get(0)) {
                NativeExpressADView view = list.get(0);
                nativeView = new NativeExpressInformationView(view, callBack.getIadMobGenInformation());
                callBack.onADReceiv(nativeView);
            } else {
                callBack.onADFailed("广告数据为空");
            }
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {

    }

    @Override
    public void onNoAD(final AdError adError) {
        if (hasCallBack()) {
            // A thread without a looper has a null myLooper, which differs from the main looper,
            // so it also takes the posting path.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // the listener may have been released before this runs on the main thread
                            if (hasCallBack()) {
                                callBack.onADFailed(adError == null ? "广告数据为空" : adError.getErrorMsg());
                            }
                        }
                    });
                }
            } else {
                callBack.onADFailed(adError == null ? "广告数据为空" : adError.getErrorMsg());
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        Log.i("ADMobGen_Gdt_Log", "gdt onRenderFail... ");
        if (hasCallBack() && nativeView != null) {
            callBack.onADRenderFailed(nativeView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        if (hasCallBack()) {
            callBack.onADRenderSuccess();
            // The close button is removed only while a callback is set; after release() it stays
            // in place.
            ViewUtil.removeCloseButton(view);
        }
    }

    public void release() {
        callBack = null;
        // An exception from destroying the view is printed and swallowed, so the rest of release
        // still completes.
        try {
            if (nativeView != null) {
                nativeView.destroy();
                nativeView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
