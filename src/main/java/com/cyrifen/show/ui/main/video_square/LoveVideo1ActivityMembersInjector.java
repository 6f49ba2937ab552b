package com.cyrifen.show.ui.main.video_square;

import com.cyrifen.show.mana.cache.CacheManager;

/**
 * Writes LoveVideo1Activity's injected fields (package-visible) for the DI component.
 */
public final class LoveVideo1ActivityMembersInjector {
    public static void injectCacheManager(LoveVideo1Activity instance, CacheManager value) {
        instance.cacheManager = value;
    }
}
