package cn.ixdania.admobgensdk.biz.widget.nativeunified;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Layout the app puts a unified native ad's views in; the platform binds the ad's clicks to it.
 */
public class ADMobGenNativeUnifiedContainer extends FrameLayout {
    public ADMobGenNativeUnifiedContainer(Context context) {
        super(context);
    }

    /**
     * Drops the click handling of a previously bound ad.
     */
    public void releaseClick() {
        setOnClickListener(null);
        setClickable(false);
    }
}
