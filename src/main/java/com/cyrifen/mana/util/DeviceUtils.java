/*
 * Detects a display notch by probing vendor-specific classes, system properties and package
 * features, mostly through reflection, and reports the result as a NotchInfo. getNotchInfo and
 * hasNotch run the same four probes in the same order (hasHuaweiNotch, hasVivoNotch,
 * hasXiaomiNotch, hasOppoNotch) and stop at the first that answers true. getHuaweiNotchSize reads
 * a size through reflection, while the other three size methods report width 0 and the status bar
 * height as the notch height. Every probe catches its own failures and falls back to false or
 * zeros, so where a probed API is absent the answer is no notch. addNotchFlag and clearNotchFlag
 * apply NOTCH_FLAG to a window through a reflected wrapper around its LayoutParams.
 */
package com.cyrifen.mana.util;

import com.cyrifen.mana.log.Logger2;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * Prefix put in front of every message this class logs.
     */
    private static final String TAG = "ActionBarNotchUtil...";//log

    /**
     * Bits handed to the reflected addHwFlags and clearHwFlags calls.
     */
    private static final int NOTCH_FLAG = 0x00010000;

    /**
     * Feature id passed to the reflected isFeatureSupport call in hasVivoNotch.
     */
    private static final int VIVO_NOTCH_FEATURE = 0x00000020;

    public static final int NOTCH_MODE = 8;


    /**
     * 获取刘海屏信息
     *
     * @param context
     * @return
     */
    public static NotchInfo getNotchInfo(Context context) {
        // When several probes could answer true, the first match decides which size method runs;
        // size[0] is the width and size[1] the height, e.g. {0, 66} from a status-bar-based method
        // gives width 0 and height 66.
        if (hasHuaweiNotch(context)) {
            int[] size = getHuaweiNotchSize(context);
            return new NotchInfo(true, size[0], size[1]);
        } else if (hasVivoNotch(context)) {
            int[] size = getVivoNotchSize(context);
            return new NotchInfo(true, size[0], size[1]);
        } else if (hasXiaomiNotch(context)) {
            int[] size = getXiaomiNotchSize(context);
            return new NotchInfo(true, size[0], size[1]);
        } else if (hasOppoNotch(context)) {
            int[] size = getOppoNotchSize(context);
            return new NotchInfo(true, size[0], size[1]);
        }
        return new NotchInfo(false, 0, 0);
    }


    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loaded through the app's ClassLoader; where the class does not exist, the
            // ClassNotFoundException is logged and false is returned.
            Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method, so the Class object passed as
            // receiver is ignored, and its Boolean result is unboxed.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger2.log(TAG + "!!!  hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger2.log(TAG + "!!!  hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger2.log(TAG + "!!!  hasNotchInScreen Exception");
        }
        return ret;
    }

    private static boolean hasXiaomiNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // The reflected SystemProperties.getInt defaults to 0 when the property is unset, so
            // only an explicit 1 counts as a notch.
            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            return result == 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasOppoNotch(Context context) {
        try {
            // A plain PackageManager feature query; any exception is logged and read as no notch.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            Logger2.log(TAG + "!!!  checkOppo notchScreen exception");
        }
        return false;
    }

    private static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            // Declared methods are scanned by name, case-insensitively, and the first match is
            // invoked statically with VIVO_NOTCH_FEATURE; with no match, false is returned.
            Method[] methods = ftFeature.getDeclaredMethods();
            if (null == methods) {
                return ret;
            }
            for (int i = 0; i < methods.length; i++) {
                final Method method = methods[i];
                if (null != method && method.getName().equalsIgnoreCase("isFeatureSupport")) {
                    ret = (boolean) method.invoke(ftFeature, VIVO_NOTCH_FEATURE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取刘海屏大小
     *
     * @param context
     * @return int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            if (null != get) {
                // The array from the reflected getNotchSize replaces the {0, 0} default, width
                // first and height second; on any caught failure the default is returned.
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            }
        } catch (ClassNotFoundException e) {
            Logger2.log(TAG + "!!!  getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger2.log(TAG + "!!!  getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger2.log(TAG + "!!!  getNotchSize Exception");
        }
        return ret;
    }

    /**
     * 获取小米刘海屏大小，以状态栏高度作为刘海高度
     *
     * @param context
     */
    public static int[] getXiaomiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        // getIdentifier returns 0 when the platform status_bar_height dimension is absent, which
        // leaves the height at 0; the width is never set and stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * 获取OPPO刘海屏大小，以状态栏高度作为刘海高度
     *
     */
    public static int[] getOppoNotchSize(Context context) {
        // Same lookup as getXiaomiNotchSize and getVivoNotchSize: height from status_bar_height,
        // width 0.
        int[] ret = new int[]{0, 0};
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // A missing dimension gives resource id 0 and a result of 0; otherwise the dimension is
        // converted to whole pixels for the current display.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The device's Android id (Settings.Secure.ANDROID_ID), shown to users who contact support.
     */
    public static String getDeviceId(Context context) {
        // Read directly from the secure settings table through the content resolver on each call,
        // with nothing cached here.
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取vivo刘海屏大小，以状态栏高度作为刘海高度
     *
     * @param context
     * @return int[1]值为刘海高度
     */
    public static int[] getVivoNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        // Height from status_bar_height, width left at 0, as in the other status-bar-based size
        // methods.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }


    /**
     * 判断是否刘海屏
     *
     * @param context
     * @return true:刘海屏
     */
    public static boolean hasNotch(Context context) {
        // Same probe order as getNotchInfo, without reading any size.
        if (hasHuaweiNotch(context)) {
            return true;
        } else if (hasVivoNotch(context)) {
            return true;
        } else if (hasXiaomiNotch(context)) {
            return true;
        } else if (hasOppoNotch(context)) {
            return true;
        }
        return false;
    }

    /**
     * 清除刘海屏的标志
     *
     * @param window
     */
    public static void clearNotchFlag(Window window) {
        if (window == null) {
            return;
        }
        // The current LayoutParams are wrapped by the reflected LayoutParamsEx constructor so
        // clearHwFlags can remove NOTCH_FLAG from them; each reflective step's failure is caught
        // and logged.
        WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attributes);

            Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
            method.invoke(layoutParamsExObj, NOTCH_FLAG);

            Logger2.log(TAG + "!!!  ............clear");

        } catch (ClassNotFoundException e) {
            Logger2.log(TAG + "!!!  hw clear notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Logger2.log(TAG + "!!!  hw clear notch screen flag api error");
        } catch (IllegalAccessException e) {
            Logger2.log(TAG + "!!!  hw clear notch screen flag api error");
        } catch (InstantiationException e) {
            Logger2.log(TAG + "!!!  hw clear notch screen flag api error");
        } catch (InvocationTargetException e) {
            Logger2.log(TAG + "!!!  hw clear notch screen flag api error");
        } catch (Exception e) {
            Logger2.log(TAG + "!!!  other Exception");
        }

    }

    /**
     * 设置应用窗口在华为刘海屏手机使用刘海区
     *
     * @param window
     */
    public static void addNotchFlag(Window window) {
        if (window == null) {
            return;
        }
        // Same reflective steps as clearNotchFlag, but addHwFlags sets NOTCH_FLAG.
        WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attributes);

            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, NOTCH_FLAG);
        } catch (ClassNotFoundException e) {
            Logger2.log(TAG + "!!!  hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Logger2.log(TAG + "!!!  hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            Logger2.log(TAG + "!!!  hw add notch screen flag api error");
        } catch (InstantiationException e) {
            Logger2.log(TAG + "!!!  hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            Logger2.log(TAG + "!!!  hw add notch screen flag api error");
        } catch (Exception e) {
            Logger2.log(TAG + "!!!  other Exception");
        }
    }

    /**
     * Holder filled by getNotchInfo, which pairs a false hasNotch with width and height 0.
     */
    public static class NotchInfo {

        /**
         * 是否存在刘海
         */
        public boolean hasNotch;

        /**
         * 刘海宽度
         */
        public int width;

        /**
         * 刘海高度
         */
        public int height;

        public NotchInfo(boolean hasNotch, int width, int height) {
            this.hasNotch = hasNotch;
            this.width = width;
            this.height = height;
        }
    }
}
