package cn.ixdania.admobgensdk.ad.banner;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the containers a platform renders its banner into.
 */
public abstract class HFContainer extends RelativeLayout {
    public HFContainer(Context context) {
        super(context);
    }
}
