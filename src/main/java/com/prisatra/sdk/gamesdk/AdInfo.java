package com.prisatra.sdk.gamesdk;

import com.google.gson.Gson;

/**
 * One advertiser's app id and ad slot ids, stored in AdPreferences as JSON under the advertiser id.
 */
public class AdInfo {
    private static final Gson GSON = new Gson();

    private int advertiserId;
    private String appId;
    private String appName;
    private String rewardVideoHorizontalId;
    private String rewardVideoVerticalId;
    private String fullVideoHorizontalId;
    private String fullVideoVerticalId;
    private String nativebannerId;
    private String interId;
    private String loadingNativeId;

    public static AdInfo createAdInfoFromString(String json) {
        return GSON.fromJson(json, AdInfo.class);
    }

    public static String createStringFromObject(AdInfo adInfo) {
        return GSON.toJson(adInfo);
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getRewardVideoHorizontalId() {
        return rewardVideoHorizontalId;
    }

    public String getRewardVideoVerticalId() {
        return rewardVideoVerticalId;
    }

    public String getFullVideoHorizontalId() {
        return fullVideoHorizontalId;
    }

    public String getFullVideoVerticalId() {
        return fullVideoVerticalId;
    }

    public String getNativebannerId() {
        return nativebannerId;
    }

    public String getInterId() {
        return interId;
    }

    public String getLoadingNativeId() {
        return loadingNativeId;
    }
}
