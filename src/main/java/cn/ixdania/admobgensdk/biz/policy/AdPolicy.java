package cn.ixdania.admobgensdk.biz.policy;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/**
 * Whether loaders keep their load-state records: only with the SDK's debug log on.
 */
public final class AdPolicy {
    private AdPolicy() {
    }

    public static boolean isEnabled() {
        return ADMobGenSDK.instance().isOpenDebugLog();
    }
}
