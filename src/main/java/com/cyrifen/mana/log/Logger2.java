package com.cyrifen.mana.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.util.StatusBarUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Static logging over android.util.Log: log(boolean, String, String) writes nothing when its flag
 * is false. Also a few device/app facts that are logged.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void log(boolean enabled, String tag, String msg) {
        if (enabled) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(true, TAG, msg);
    }

    public static void log(String tag, String msg) {
        log(true, tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Logs the package, its version and the device.
     */
    public static void logContext(Context context) {
        log(getPackageName(context) + " " + getPackageVersion(context) + " Android " + getOsVersion() + " " + getModel());
    }

    /**
     * versionName, or "" when the package cannot be read.
     */
    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The phone's device id, or "" when the permission is missing or the system refuses it (as
     * it does for ordinary apps from Android 10 on).
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.instance().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Hardware address of wlan0 as aa:bb:..., or "" when there is none.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            log(false, TAG, e.toString());
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getTopActivity(Context context) {
        return StatusBarUtils.getTopActivityName(context);
    }

    public static boolean isTopActivity(Context context, String className) {
        return StatusBarUtils.isTopActivity(context, className);
    }
}
