/*
 * Describes the settings one ad platform supplies: its name, app credentials and a turn number.
 * For each ad kind it gives both an id and an IAdvertisingInfo, looked up by turn. It also carries
 * extra data as a map and a key and token.
 */
package cn.ixdania.admobgensdk.entity;

import java.util.Map;

public interface IADMobGenConfiguration {

    String getSdkName();

    String getAppId();

    String getAppKey();

    int getTurn();

    String getBannerId(int turn);

    String getSplashId(int turn);

    String getInterstitialId(int turn);

    String getRewardVodId(int turn);

    String getDrawVodId(int turn);

    String getNativeUnifiedId(int turn);

    /**
     * Only the native lookups take a type in addition to the turn.
     */
    String getNativeId(int turn, int type);

    String getAggregateRewardId(int turn);

    IAdvertisingInfo getBanner(int turn);

    IAdvertisingInfo getSplash(int turn);

    IAdvertisingInfo getInterstitial(int turn);

    IAdvertisingInfo getRewardVod(int turn);

    IAdvertisingInfo getDrawVod(int turn);

    IAdvertisingInfo getNativeUnified(int turn);

    IAdvertisingInfo getNative(int turn, int type);

    IAdvertisingInfo getAggregateReward(int turn);

    Map<String, Object> getExtData();

    String getAdmobKey();

    String getAdmobToken();
}
