/*
 * Deprecated contract for loading a draw video ad for a given turn and configuration, reporting
 * through a listener, and later releasing it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

@Deprecated
public interface IADMobGenDrawVodController {
    public boolean loadAd(int turn, IADMobGenAd adapter, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener);
    public void destroyAd();
}
