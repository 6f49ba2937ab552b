package cn.ixdania.admobgensdk.report.event;

import android.util.Log;

/**
 * Reports an ad event (request, receive, exposure, click, close, fail...) of a platform, ad type
 * and slot index to the log.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void report(String platform, String adType, String event, int index) {
        Log.i("ADMobGen_Report", adType + index + " " + platform + " " + event);
    }
}
