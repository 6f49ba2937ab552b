package com.cyrifen.show.ui.main.video_square;

import com.cyrifen.show.mana.cache.CacheManager;

/**
 * Writes LoveFragment's injected fields (package-visible) for the DI component.
 */
public final class LoveFragmentMembersInjector {
    public static void injectCacheManager(LoveFragment instance, CacheManager value) {
        instance.cacheManager = value;
    }
}
