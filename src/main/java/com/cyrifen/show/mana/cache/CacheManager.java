package com.cyrifen.show.mana.cache;

import com.cyrifen.mana.data.DataManager;

/**
 * The app's DataManager store, seen under the name the video-square screens inject it by.
 */
public class CacheManager extends DataManager {

    public CacheManager(DataManager source) {
        super(source);
    }
}
