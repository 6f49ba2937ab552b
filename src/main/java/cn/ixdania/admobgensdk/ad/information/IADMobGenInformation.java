package cn.ixdania.admobgensdk.ad.information;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * An information (feed) ad request; its video events name it.
 */
public interface IADMobGenInformation extends IADMobGenAd {
}
