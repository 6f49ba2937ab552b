/*
 * Decides whether a download confirmation should be shown. It uses the mode from
 * ADMobGenSDK.getDownLoadTip and, in the default mode, whether the active network is Wi-Fi.
 */
package cn.ixdania.admobgensdk.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

public class DownloadTipType {

    public static final int TYPE_NOT_ALL = 0; //不弹出任何下载提示框

    public static final int TYPE_ALL = 1; //任何情况下都需要弹出下载提示框

    public static final int TYPE_DEFAULT = 2; //仅在非wifi下弹出下载提示框

    public static final int TYPE_NOT_WIFI = TYPE_DEFAULT; //非wifi环境

    /**
     * A failure to get the connectivity service, or having no active network, gives false, so in
     * the default mode the dialog is shown in those cases.
     */
    private static boolean isWifiConnected() {
        NetworkInfo info = null;
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) ADMobGenSDK.instance().getAdMobSdkContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null)
                info = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && ConnectivityManager.TYPE_WIFI == info.getType();
    }


    /**
     * Mode 1 gives true. Mode 2 gives true only when not on Wi-Fi. Mode 0 or any unknown value
     * gives false.
     */
    public static boolean needShowTipDialog() {
        int mode = ADMobGenSDK.instance().getDownLoadTip();
        if (TYPE_ALL == mode) {
            return true;
        } else if (TYPE_NOT_WIFI == mode) {
            return !isWifiConnected();
        } else {
            return false;
        }
    }
}
