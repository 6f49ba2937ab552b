package com.cyrifen.show.ui.main.set;

import com.cyrifen.show.mana.cache.CacheManager;

/**
 * Writes SettingActivity's injected fields (package-visible) for the DI component.
 */
public final class SettingActivityMembersInjector {
    public static void injectCacheManager(SettingActivity instance, CacheManager value) {
        instance.cacheManager = value;
    }
}
