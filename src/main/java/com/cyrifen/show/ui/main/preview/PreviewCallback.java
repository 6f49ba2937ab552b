package com.cyrifen.show.ui.main.preview;

/**
 * Result of preparing a preview file (watermarked capture or saved copy).
 */
public interface PreviewCallback {

    void onSuccess(String path);

    void onFailure();
}
