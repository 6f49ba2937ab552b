package com.cyrifen.show.ui.main.video_square;

import com.cyrifen.mana.data.DataManager;

/**
 * Writes MainVideoActivity's injected fields (package-visible) for the DI component.
 */
public final class MainVideoActivityMembersInjector {
    public static void injectMenuManager(MainVideoActivity instance, DataManager value) {
        instance.menuManager = value;
    }
}
