package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

/**
 * Video events of a draw video ad.
 */
public interface ADMobGenDrawVodVideoListener {
    void onVideoLoad(IADMobGenDrawVod ad);

    void onVideoComplete(IADMobGenDrawVod ad);

    void onVideoError(IADMobGenDrawVod ad, String error);
}
