package cn.ixdania.admobgensdk.common;

import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * Starts one platform's SDK with its configuration.
 */
public interface ISdkInit {
    void beforInit();

    void init(IADMobGenConfiguration configuration);

    String getPlatform();

    String getSdkVersion();
}
