/* Stand-in for GDT (com.qq.e): a template (express) native ad view holding the placeholder "Ad" view; render reports success to its listener. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandInAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeUnifiedADData boundData = new NativeUnifiedADData();
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public NativeUnifiedADData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        removeAllViews();
        addView(StandInAd.view(getContext()));
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
