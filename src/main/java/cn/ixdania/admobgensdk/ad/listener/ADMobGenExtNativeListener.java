package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.List;

/**
 * Native listener that also learns which request an answer belongs to.
 */
public interface ADMobGenExtNativeListener extends ADMobGenNativeListener {
    void onADReceive(NativeExtRequestParams params, List<IADMobGenNativeAd> ads);

    void onADFailed(NativeExtRequestParams params, String error);
}
