/*
 * Stores the SDK's state in the private "jz_sdk" SharedPreferences file through static get/set
 * pairs: advertiser and game-center ad info strings, ad source numbers, a queued ad-status string,
 * client id and secret, token and host. Every setter writes with commit, which blocks until the
 * value is on disk. Every getter except getAdInfo catches any read failure and returns its default
 * instead, such as a ClassCastException when a key holds a value of another type. Single AdInfo
 * records are saved under the advertiser id as a string key and read back by the same key.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class AdPreferences {
    /**
     * Goes through the application context, so an Activity and the application both reach the same
     * file and the Activity is not held.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("jz_sdk", context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent or its value is empty. The key must match what
     * saveAdInfo wrote, which is the advertiser id as a string.
     */
    public static AdInfo getAdInfo(Context context, String ad_position) {
        String json = getPreferences(context).getString(ad_position, "");
        if (!TextUtils.isEmpty(json)) {
            return AdInfo.createAdInfoFromString(json);
        }
        return null;
    }

    public static void setAdInfos(Context context, String advertiserInfo) {
        getPreferences(context).edit().putString("KEY_ADINFOS", advertiserInfo).commit();
    }

    public static String getAdInfos(Context context) {
        try {
            return getPreferences(context).getString("KEY_ADINFOS", "");
        } catch (Exception e) {
            return "";
        }
    }
    public static void setChooseAdInfos(Context context, String advertiserInfo) {
        getPreferences(context).edit().putString("KEY_CHOOSEADINFOS", advertiserInfo).commit();
    }

    public static String getChooseAdInfos(Context context) {
        try {
            return getPreferences(context).getString("KEY_CHOOSEADINFOS", "");
        } catch (Exception e) {
            Log.i("sdkdev",e.getMessage()+"----->");
            return "";
        }
    }

    public static void saveAdInfo(Context context, AdInfo adInfo) {
        if (adInfo != null) {
            String json = AdInfo.createStringFromObject(adInfo);
            // The key is the advertiser id written as a string, so id 42 is stored under "42". A
            // null adInfo writes nothing.
            getPreferences(context).edit().putString(String.valueOf(adInfo.getAdvertiserId()), json).commit();
        }
    }

    public static int getAdSource(Context context) {
        try {
            return getPreferences(context).getInt("KEY_ADSOURCE", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setAdSource(Context context, int adSource) {
        getPreferences(context).edit().putInt("KEY_ADSOURCE", adSource).commit();
    }

    public static int getGameCenterAdSource(Context context) {
        try {
            return getPreferences(context).getInt("KEY_GAMECENTERADSOURCE", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setGameCenterAdSource(Context context, int gamecenteradSource) {
        getPreferences(context).edit().putInt("KEY_GAMECENTERADSOURCE", gamecenteradSource).commit();
    }

    public static void setGameCenterAdInfos(Context context, String advertiserInfo) {
        getPreferences(context).edit().putString("KEY_GAMECENTERADINFOS", advertiserInfo).commit();
    }

    public static String getGameCenterAdInfos(Context context) {
        try {
            return getPreferences(context).getString("KEY_GAMECENTERADINFOS", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "default" is the empty marker here. ApiUtils.appendAdStatus replaces it rather than
     * appending to it, and resetAdStatus writes it back.
     */
    public static String getAdStatus(Context context) {
        try {
            return getPreferences(context).getString("AD_STATUE", "default");
        } catch (Exception e) {
            return "default";
        }
    }

    public static void setAdStatus(Context context, String adstatus) {
        getPreferences(context).edit().putString("AD_STATUE", adstatus).commit();
    }

    public static void resetAdStatus(Context context) {
        getPreferences(context).edit().putString("AD_STATUE", "default").commit();
    }

    public static void setClientId(Context context, String clientId) {
        getPreferences(context).edit().putString("KEY_CLIENTID", clientId).commit();
    }

    public static String getClientId(Context context) {
        try {
            return getPreferences(context).getString("KEY_CLIENTID", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setClientSecret(Context context, String clientSecret) {
        getPreferences(context).edit().putString("KEY_CLIENTSECERT", clientSecret).commit();
    }

    /**
     * Client secret, token and host fall back to "default", while client id falls back to "". A
     * caller testing for an unset value has to check for the matching default.
     */
    public static String getClientSecret(Context context) {
        try {
            return getPreferences(context).getString("KEY_CLIENTSECERT", "default");
        } catch (Exception e) {
            return "default";
        }
    }

    public static void setToken(Context context, String token) {
        getPreferences(context).edit().putString("KEY_TOKEN", token).commit();
    }

    public static String getToken(Context context) {
        try {
            return getPreferences(context).getString("KEY_TOKEN", "default");
        } catch (Exception e) {
            return "default";
        }
    }

    public static void setHost(Context context, String host) {
        getPreferences(context).edit().putString("KEY_HOST", host).commit();
    }

    public static String getHost(Context context) {
        try {
            return getPreferences(context).getString("KEY_HOST", "default");
        } catch (Exception e) {
            return "default";
        }
    }
}
