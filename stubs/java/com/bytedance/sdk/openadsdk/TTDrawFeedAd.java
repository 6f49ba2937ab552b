/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): a full-screen (draw) feed ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context) {
        super(context);
    }
}
