package com.cyrifen.mana.storage;

import com.cyrifen.mana.data.DataManager;

/**
 * The app's DataManager store, seen under the name some screens inject it by.
 */
public class PreferenceStore extends DataManager {

    public PreferenceStore(DataManager source) {
        super(source);
    }
}
