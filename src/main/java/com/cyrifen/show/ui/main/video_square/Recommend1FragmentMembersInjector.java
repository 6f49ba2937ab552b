package com.cyrifen.show.ui.main.video_square;

import com.cyrifen.show.mana.cache.CacheManager;

/**
 * Writes Recommend1Fragment's injected fields (package-visible) for the DI component.
 */
public final class Recommend1FragmentMembersInjector {
    public static void injectDataStore(Recommend1Fragment instance, CacheManager value) {
        instance.dataStore = value;
    }
}
