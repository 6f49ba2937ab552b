/*
 * Static helpers an Activity uses for orientation, window and soft-keyboard setup, notch-aware
 * view sizing, navigation between activities, manifest meta-data, package and version lookups, and
 * APK installation. The fitView* methods ask DeviceUtils.getNotchInfo about the notch and set a
 * view's layout height either to the notch height or to the status bar height. The getMetaData*
 * methods share getActivityInfo, which reads the calling activity's manifest entry with its
 * meta-data bundle. The navigation methods build an explicit Intent for the target class, add an
 * optional Bundle, start it and may then finish the source activity.
 */
package com.cyrifen.mana.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

@SuppressLint("NewApi")
public class StatusBarUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private StatusBarUtils() {

    }


    /**
     * 设置横屏
     */
    public static void setLandscape(Activity con) {
        con.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 设置竖屏
     */
    public static void setPortrait(Activity con) {
        con.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置view的可见性
     *
     * @param v       视图
     * @param visible 是否可见
     */
    public static void setViewVisible(View v, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 默认使用刘海
     *
     * @param con
     * @param v
     */
    public static void fitViewToNotchDefault(Context con, View v) {
        fitViewToNotch(con, v, false);
    }

    /**
     * 调整视图使用刘海屏
     *
     * @param con        上下文
     * @param v          视图
     * @param adjustable 为true时不调整该视图
     */
    public static void fitViewToNotch(Context con, View v, boolean adjustable) {
        // When adjustable is true neither branch changes the view; when false the height becomes
        // ni.height on a notch device and the status bar height otherwise, which with a
        // status-bar-based notch size is the same number, e.g. 66 pixels either way. v must
        // already have LayoutParams, or the assignment throws NullPointerException.
        DeviceUtils.NotchInfo ni = DeviceUtils.getNotchInfo(con);
        if (ni.hasNotch) {
            if (adjustable) {
            } else {
                v.getLayoutParams().height = ni.height;
            }
        } else {
            if (adjustable) {
            } else {
                v.getLayoutParams().height = DeviceUtils.getStatusBarHeight(con);
            }
        }
    }

    /**
     * 调整指定视图
     *
     * @param con
     * @param viewToAdaptNotch 适应刘海的视图
     * @param viewToHide       无刘海时设为状态栏高度的视图
     */
    public static void fitViewToNotchPair(Context con, View viewToAdaptNotch, View viewToHide) {
        // Only one view is touched: viewToAdaptNotch when a notch is found, viewToHide otherwise;
        // a null view in the chosen branch is skipped.
        DeviceUtils.NotchInfo ni = DeviceUtils.getNotchInfo(con);
        if (ni.hasNotch) {
            if (viewToAdaptNotch != null) {
                viewToAdaptNotch.getLayoutParams().height = ni.height;
            }
        } else {
            if (viewToHide != null) {
                viewToHide.getLayoutParams().height = DeviceUtils.getStatusBarHeight(con);
            }
        }
    }

    public static void fitViewsToNotch(Context con, View viewToAdaptNotch, View viewToAdaptNotch2, View viewToHide) {
        // With a notch only the first view changes; without one, viewToAdaptNotch2 and viewToHide
        // both take the status bar height, each skipped when null.
        DeviceUtils.NotchInfo ni = DeviceUtils.getNotchInfo(con);
        if (ni.hasNotch) {
            if (viewToAdaptNotch != null) {
                viewToAdaptNotch.getLayoutParams().height = ni.height;
            }
        } else {
            if (viewToAdaptNotch2 != null) {
                viewToAdaptNotch2.getLayoutParams().height = DeviceUtils.getStatusBarHeight(con);
            }
            if (viewToHide != null) {
                viewToHide.getLayoutParams().height = DeviceUtils.getStatusBarHeight(con);
            }
        }
    }

    /**
     * 设置软件盘弹出时调整界面的模式
     *
     * @param activity
     */
    public static void setSoftInputAdjustResize(Activity activity) {
        // setSoftInputMode replaces the whole mode, so any state bits set earlier are dropped in
        // favor of ADJUST_RESIZE alone.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置软键盘默认隐藏
     *
     * @param activity
     */
    public static void setSoftInputAdjustPan(Activity activity) {
        // The whole mode becomes SOFT_INPUT_STATE_HIDDEN, which carries no adjust bit, so the
        // keyboard starts hidden and the adjust behavior is left unspecified.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 无标题
     *
     * @param activity
     */
    public static void requestNoTitle(Activity activity) {
        // requestWindowFeature must run before the activity sets its content view; the platform
        // throws if it is called afterwards.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 获取当前的顶层activity
     *
     * @return
     */
    public static String getTopActivityName(Context con) {
        String topActivityName = "";
        //获取activity栈
        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // On current Android versions getRunningTasks only reports the caller's own tasks. A null
        // or empty result leaves the name as "".
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
            topActivityName = (runningTaskInfos.get(0).topActivity).getClassName();
        return topActivityName;
    }

    public static Object getMetaDataObject(Activity activity, String key) {
        ActivityInfo activityInfo = getActivityInfo(activity);
        if (activityInfo == null) {
            return null;
        }
        // The raw Bundle value is returned for the caller to cast; it is null when the activity
        // info, its meta-data or the key is missing.
        return activityInfo.metaData == null ? null : activityInfo.metaData.get(key);
    }

    public static boolean getMetaDataBoolean(Activity activity, String key) {
        ActivityInfo activityInfo = getActivityInfo(activity);
        if (activityInfo == null) {
            return (Boolean) null;
        }
        // A missing meta-data bundle or key reads as false.
        return activityInfo.metaData != null && activityInfo.metaData.getBoolean(key);
    }

    public static int getMetaDataInt(Activity activity, String key) {
        ActivityInfo activityInfo = getActivityInfo(activity);
        if (activityInfo == null) {
            return (Integer) null;
        }
        // A missing meta-data bundle or key reads as 0.
        return activityInfo.metaData == null ? 0 : activityInfo.metaData.getInt(key);
    }

    public static String getMetaDataString(Activity activity, String key) {
        ActivityInfo activityInfo = getActivityInfo(activity);
        if (activityInfo == null) {
            return null;
        }
        // Bundle.getString returns null for a missing key or for a value that is not a String.
        return activityInfo.metaData == null ? null : activityInfo.metaData.getString(key);
    }

    private static ActivityInfo getActivityInfo(Activity activity) {
        ActivityInfo activityInfo = null;
        // get meta-data info
        PackageManager pm = activity.getPackageManager();
        try {
            // GET_META_DATA is required or metaData stays null; the lookup uses the activity's own
            // component name, and a NameNotFoundException leaves null for every getMetaData*
            // caller.
            activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return activityInfo;
    }

    public static boolean isTopActivity(Context con, String cls) {
        // cls is compared with a fully qualified class name, so a simple class name never matches;
        // cls must not be null.
        return cls.equals(getTopActivityName(con));
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context ct) {
        // 999 is returned only when the package lookup throws.
        int versionCode = 999;
        PackageManager pm = ct.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(ct.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取版本名
     *
     * @param ct 上下文
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context ct) {
        String versionName = "";
        PackageManager pm = ct.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(ct.getPackageName(), 0);
            // The empty default survives only if getPackageInfo throws; otherwise the manifest
            // versionName is returned, which may itself be null.
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 从一个Activity跳转到另一个Activity
     *
     * @param src 源
     * @param dst 将要跳转的窗口
     */
    public static void startActivity(Activity src, Class<?> dst) {
        // Delegates with shouldFinish false, so the source activity stays on the back stack.
        startActivityAndFinish(src, dst, false);
    }

    /**
     * 将一个Activity清除并跳转到另一个Activity
     *
     * @param src          源
     * @param dst          将要跳转的窗口
     * @param shouldFinish 是否要清除
     */
    public static void startActivityAndFinish(Activity src, Class<?> dst, Boolean shouldFinish) {
        Intent startIntent = new Intent(src, dst);
        src.startActivity(startIntent);
        // A null shouldFinish throws NullPointerException on unboxing, after the new activity has
        // already been started.
        if (shouldFinish)
            src.finish();
    }

    /**
     * 将一个Activity清除并跳转到另一个Activity
     *
     * @param src          源
     * @param dst          将要跳转的窗口
     * @param bundle       数据
     * @param shouldFinish 是否要清除
     * @param in           进入的动画
     * @param out          退出的动画
     */
    public static void startActivityWithAnimation(Activity src, Class<?> dst, Bundle bundle, Boolean shouldFinish, int in, int out) {
        Intent startIntent = new Intent(src, dst);
        if (null != bundle) {
            startIntent.putExtras(bundle);
        }
        src.startActivity(startIntent);
        if (shouldFinish)
            src.finish();
        try {
            // overridePendingTransition applies to the transition just requested, so it follows
            // startActivity and finish; in and out are animation resource ids, with 0 meaning no
            // animation.
            src.overridePendingTransition(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从一个Activity跳转到另一个Activity
     *
     * @param src    源
     * @param dst    将要跳转的窗口
     * @param bundle 数据
     * @param finish 是否清除
     */
    public static void startActivityWithBundle(Activity src, Class<?> dst, Bundle bundle,Boolean finish) {
        // Same flow as startActivityAndFinish, with the optional Bundle copied into the Intent's
        // extras.
        Intent startIntent = new Intent(src, dst);
        if (null != bundle) {
            startIntent.putExtras(bundle);
        }
        src.startActivity(startIntent);
        if (finish)
            src.finish();
    }

    /**
     * 切换到另一个窗口，并返回参数
     *
     * @param src          当前窗口
     * @param dst          将要切换的窗口
     * @param code         请求代码
     * @param bundle       数据
     * @param shouldFinish 是否结束当前窗口
     */
    public static void startActivityForResult(Activity src, Class<?> dst, int code, Bundle bundle, Boolean shouldFinish) {
        Intent startIntent = new Intent(src, dst);
        if (null != bundle) {
            startIntent.putExtras(bundle);
        }
        // The result is delivered to src's onActivityResult under code; if shouldFinish is true,
        // src is finished right away and so does not receive it.
        src.startActivityForResult(startIntent, code);
        if (shouldFinish)
            src.finish();
    }

    /**
     * 切换到另一个窗口，并返回参数
     *
     * @param src          当前窗口
     * @param dst          将要切换的窗口
     * @param code         请求代码
     * @param bundle       数据
     * @param shouldFinish 是否结束当前窗口
     */
    public static void launchActivityForResult(Activity src, Class<?> dst, int code, Bundle bundle, Boolean shouldFinish) {
        // Same steps as startActivityForResult.
        Intent startIntent = new Intent(src, dst);
        if (null != bundle) {
            startIntent.putExtras(bundle);
        }
        src.startActivityForResult(startIntent, code);
        if (shouldFinish)
            src.finish();
    }


    /**
     * 切换到另一个窗口，并返回参数，在切换的时候，会有一个动画效果
     *
     * @param src          当前窗口
     * @param dst          将要切换的窗口
     * @param code         请求代码
     * @param bundle       数据
     * @param shouldFinish 是否结束当前窗口
     * @param in           进入的动画代码
     * @param out          退出的动画代码
     */
    public static void startActivityForResultWithAnimation(Activity src, Class<?> dst, int code, Bundle bundle, Boolean shouldFinish, int in, int out) {
        Intent startIntent = new Intent(src, dst);
        if (null != bundle) {
            startIntent.putExtras(bundle);
        }
        src.startActivityForResult(startIntent, code);
        if (shouldFinish)
            src.finish();
        // As in startActivityWithAnimation, the transition is set after the start and the optional
        // finish.
        try {
            src.overridePendingTransition(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全屏显示
     *
     * @param activity     实例
     * @param isShowStatus 是否全屏
     */
    public static void setFullScreen(Activity activity, boolean isShowStatus) {

        final Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, hiding the status bar and letting
        // the window extend past the screen decorations; false clears both. The edited winParams
        // take effect only once passed back through setAttributes.
        if (isShowStatus) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(winParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(winParams);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }


    /**
     * 安装APK
     *
     * @param c          上下文
     * @param updateFile 文件
     */
    public static void installApk(Activity c, File updateFile) {

        Intent intent = new Intent();
        // NEW_TASK lets the viewer start as its own task, and the package-archive MIME type routes
        // the view intent to the platform installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(updateFile),
                "application/vnd.android.package-archive");


        c.startActivity(intent);
    }

    /**
     * 隐藏软件盘
     *
     * @param con   Activity
     * @param token IBinder
     */
    public static void hideSoftInput(Activity con, IBinder token) {
        // A null token, as from a view not attached to a window, skips the call; HIDE_NOT_ALWAYS
        // does not hide a keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断点击位置是否在EditText之外
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        // A null or non-EditText view gives false, meaning not outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The bounds are in window coordinates, so event must use the same coordinates, as one
            // delivered to the activity's dispatchTouchEvent does; edges are exclusive, e.g. with
            // left 100 and width 200, x = 100 or x = 300 counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            result = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return result;
    }

    /**
     * Check if package is installed
     *
     * @param packageName cannot be null or empty string
     * @throws IllegalArgumentException
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            throw new IllegalArgumentException("Package name cannot be null or empty !");
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages uninstalled with their data kept;
            // NameNotFoundException means the package is not installed.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setLayoutBackground(LinearLayout layout, int bk) {
        layout.setBackgroundResource(bk);
    }

    /**
     * 获取应用名字
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes 0 means the manifest label is not a string resource, so getApplicationLabel
            // supplies it instead; if the package lookup throws, null is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            if (labelRes == 0) {
                return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            }
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
