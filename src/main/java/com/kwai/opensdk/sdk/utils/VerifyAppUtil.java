package com.kwai.opensdk.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the Kwai open SDK's app check: the Kuaishou app can't be had here, so it always
 * answers that the app is not installed (callers then show their "not installed" toast).
 */
public class VerifyAppUtil {

    public static boolean isKwaiAppInstalled(Context context) {
        return false;
    }
}
