package com.cyrifen.show.ui.start;

import com.cyrifen.show.mana.cache.CacheManager;

/**
 * Writes StartFragment's injected fields (package-visible) for the DI component.
 */
public final class StartFragmentMembersInjector {
    public static void injectPreferences(StartFragment instance, CacheManager value) {
        instance.preferences = value;
    }
}
