package com.cyrifen.show.ui.main;

/**
 * Result of copying a photo or video into the gallery.
 */
public abstract class SaveCallback {

    public abstract void onSaveSuccess(String path);

    public abstract void onSaveFailed();

    public void onSuccess(String path) { onSaveSuccess(path); }

    public void onFailure() { onSaveFailed(); }
}
