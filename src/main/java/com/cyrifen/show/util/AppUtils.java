/*
 * Static helpers with no shared state. They read the auth and user parts of a UserToken with
 * null-safe defaults, and size status-bar spacer views from the notch data that DeviceUtils
 * reports. They also show or hide the loading widgets and start or stop frame animations. Finally,
 * they build a semicolon-separated client description whose channel field comes from getChannel,
 * which tries the Walle channel, then manifest meta-data, then a fixed default.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.entity.TokenAuth;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.LoadingLayout;
import com.meituan.android.walle.WalleChannelReader;

/**
 * 应用的工具类
 */
@SuppressWarnings("unused")
public class AppUtils {

    /**
     * A null token and a token without an auth part both yield 0, so callers cannot tell a missing
     * token from an auth value of 0.
     */
    public static int getAuthType(UserToken userToken) {
        if (userToken == null) {
            return 0;
        }
        if (userToken.getAuth() == null) {
            return 0;
        }
        return userToken.getAuth().getAuth();
    }

    /**
     * Returns "" when the token or its auth part is null, and otherwise passes getToken() through
     * unchanged. checkUserToken relies on this, so a null token counts as not logged in.
     */
    public static String getAuthToken(UserToken userToken) {
        if (userToken == null) {
            return "";
        }
        if (userToken.getAuth() == null) {
            return "";
        }
        return userToken.getAuth().getToken();
    }

    /**
     * Null-safe accessor: a null token gives null instead of throwing.
     */
    public static TokenAuth getTokenAuth(UserToken userToken) {
        if (userToken == null) {
            return null;
        }
        return userToken.getAuth();
    }

    /**
     * Null-safe accessor: a null token gives null, not an exception.
     */
    public static UserData getUserData(UserToken userToken) {
        if (userToken == null) {
            return null;
        }
        return userToken.getUser();
    }

    /**
     * 设置线性背景
     */
    public static void setLayoutBackground(LinearLayout layout, int resId) {
        // layout must be non-null; there is no null check here.
        layout.setBackgroundResource(resId);
    }

    /**
     * 调整头部
     *
     * @param context
     * @param view
     */
    public static void adjustViewHeight(Context context, View view) {
        // Passes isNotchScreen as false, so a non-null view is always resized: to the notch height
        // on notched devices, or to the status-bar height otherwise.
        adjustHeightForScreen(context, view, false);
    }

    /**
     * 设置是否可见
     */
    public static void setViewVisible(View view, boolean isVisible) {
        // Uses GONE, so the hidden view gives up its layout space. stopImageAnimation instead uses
        // INVISIBLE, which keeps it.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始动画
     *
     * @param imageView
     */
    public static void startImageAnimation(ImageView imageView) {
        if (null != imageView) {
            imageView.setVisibility(View.VISIBLE);
            // The drawable must be an AnimationDrawable or the cast throws ClassCastException. A
            // null drawable passes the cast but fails on start().
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * 调整头部
     *
     * @param context
     * @param statusBarContainer
     * @param isNotchScreen      为true时不做调整
     */
    public static void adjustHeightForScreen(Context context, View statusBarContainer, boolean isNotchScreen) {
        // When isNotchScreen is true, neither branch changes anything, so the call only queries
        // notch info. The height is written into the view's existing LayoutParams object in place,
        // so the view must already have layout params, or getLayoutParams() returns null and the
        // assignment throws.
        DeviceUtils.NotchInfo info = DeviceUtils.getNotchInfo(context);
        if (info.hasNotch) {
            if (!isNotchScreen) {
                if (statusBarContainer != null) {
                    ViewGroup.LayoutParams statusParams = statusBarContainer.getLayoutParams();
                    statusParams.height = info.height;
                }
            }
        } else {
            if (!isNotchScreen) {
                if (statusBarContainer != null) {
                    ViewGroup.LayoutParams statusParams = statusBarContainer.getLayoutParams();
                    statusParams.height = DeviceUtils.getStatusBarHeight(context);
                }
            }
        }
    }

    /**
     * 显示LoadingView
     *
     * @param loadingView
     */
    public static void showLoadingView(LoadingView loadingView) {
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构建信息头
     *
     * @param info
     * @return
     */
    public static String buildHeaderInfo(Context context, String info) {
        // Gathers each field before building the string. A null value is appended by StringBuilder
        // as the text "null" rather than skipped.
        String versionName = Logger2.getPackageVersion(context);
        String osVersion = Logger2.getOsVersion();
        String model = Logger2.getModel();
        String imei = Logger2.getImei();
        String macAddress = Logger2.getMacAddress();
        String resolution = DensityUtils.getDensityDpi(context);
        // "AppSource" is only the meta-data key used when the Walle reader finds no channel.
        String channel = getChannel(context, "AppSource");
        String channelName = ChannelUtils.getChannelName(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Field order is info;version;Android;os;model;imei;mac;resolution;channel;channelName;.
        // Every field, the last included, is followed by ';', so with info "abc" the result starts
        // "abc;" plus the version and ends with the channel name and a ';'.
        stringBuilder.append(info).append(";");
        stringBuilder.append(versionName).append(";");
        stringBuilder.append("Android").append(";");
        stringBuilder.append(osVersion).append(";");
        stringBuilder.append(model).append(";");
        stringBuilder.append(imei).append(";");
        stringBuilder.append(macAddress).append(";");
        stringBuilder.append(resolution).append(";");
        stringBuilder.append(channel).append(";");
        stringBuilder.append(channelName).append(";");
        return stringBuilder.toString();
    }

    /**
     * 调整头部
     *
     * @param context
     * @param container
     */
    public static void adjustHeight(Context context, View container) {
        // Only notched devices are changed. On other devices the container keeps its layout
        // height, with no status-bar fallback as in adjustHeightPair.
        DeviceUtils.NotchInfo info = DeviceUtils.getNotchInfo(context);
        if (info.hasNotch) {
            if (container != null) {
                ViewGroup.LayoutParams statusParams = container.getLayoutParams();
                statusParams.height = info.height;
            }
        }
    }

    /**
     * 调整头部
     *
     * @param context
     * @param notchContainer     刘海布局
     * @param notNotchContainer  普通布局
     */
    public static void adjustHeightPair(Context context, View notchContainer, View notNotchContainer) {
        // Exactly one of the two views is resized: the notch view gets the notch height, or the
        // other view gets the status-bar height.
        DeviceUtils.NotchInfo info = DeviceUtils.getNotchInfo(context);
        if (info.hasNotch) {
            if (notchContainer != null) {
                ViewGroup.LayoutParams statusParams = notchContainer.getLayoutParams();
                statusParams.height = info.height;
            }
        } else {
            if (notNotchContainer != null) {
                ViewGroup.LayoutParams statusParams = notNotchContainer.getLayoutParams();
                statusParams.height = DeviceUtils.getStatusBarHeight(context);
            }
        }
    }

    /**
     * 调整头部
     *
     * @param context
     * @param notchContainer     刘海布局
     * @param notNotchContainer  普通布局
     * @param notchContainer2    普通布局
     */
    public static void adjustHeightTriple(Context context, View notchContainer, View notNotchContainer, View notchContainer2) {
        // On notched devices only the first view is resized and notchContainer2 is left alone.
        // Without a notch, the second and third views both get the status-bar height.
        DeviceUtils.NotchInfo info = DeviceUtils.getNotchInfo(context);
        if (info.hasNotch) {
            if (notchContainer != null) {
                ViewGroup.LayoutParams statusParams = notchContainer.getLayoutParams();
                statusParams.height = info.height;
            }
        } else {
            if (notNotchContainer != null) {
                ViewGroup.LayoutParams statusParams = notNotchContainer.getLayoutParams();
                statusParams.height = DeviceUtils.getStatusBarHeight(context);
            }
            if (notchContainer2 != null) {
                ViewGroup.LayoutParams statusParams = notchContainer2.getLayoutParams();
                statusParams.height = DeviceUtils.getStatusBarHeight(context);
            }
        }
    }

    /**
     * 停止动画
     *
     * @param imageView
     */
    public static void stopImageAnimation(ImageView imageView) {
        if (null != imageView) {
            // INVISIBLE keeps the view's space, so surrounding layout does not shift. The same
            // AnimationDrawable precondition as startImageAnimation applies.
            imageView.setVisibility(View.INVISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * 显示LoadingDialog
     *
     * @param loadingDialog
     * @param msg
     */
    public static void showLoadingDialog(LoadingDialog loadingDialog, String msg) {
        if (null != loadingDialog) {
            // A null or empty msg leaves the dialog's current text in place instead of clearing
            // it.
            if (!TextUtils.isEmpty(msg)) {
                loadingDialog.setLoadingText(msg);
            }
            loadingDialog.show();
        }
    }

    /**
     * 隐藏LoadingDialog
     *
     * @param loadingDialog
     */
    public static void hideLoadingDialog(LoadingDialog loadingDialog) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示LoadingLayout
     *
     * @param loadingLayout
     * @param text
     */
    public static void showLoadingLayout(LoadingLayout loadingLayout, String text) {
        if (null != loadingLayout) {
            // A null or empty text keeps whatever loading text the layout already shows.
            if (!TextUtils.isEmpty(text)) {
                loadingLayout.setLoadingText(text);
            }
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏LoadingLayout
     *
     * @param loadingLayout
     */
    public static void hideLoadingLayout(LoadingLayout loadingLayout) {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏LoadingView
     *
     * @param loadingView
     */
    public static void hideLoadingView(LoadingView loadingView) {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取渠道
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context, String channelName) {
        // Lookup order: the "channel" key read by the Walle reader from the APK, then the manifest
        // meta-data entry named by channelName, then "Develop". For example, with no Walle channel
        // and no such meta-data key, the result is "Develop".
        String channel = WalleChannelReader.get(context, "channel");
        if (TextUtils.isEmpty(channel)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(Logger2.getPackageName(context), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getString gives null when the key is absent, which the final empty
                    // check turns into the default.
                    channel = appInfo.metaData.getString(channelName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged. channel stays empty and the default below
                // applies.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "Develop";
        }
        return channel;
    }

    /** True when the token holds a non-empty auth token. */
    public static boolean checkUserToken(UserToken t) { return !TextUtils.isEmpty(getAuthToken(t)); }
}
