package com.cyrifen.show.ui.main.share;

import java.io.File;

/**
 * Event: mixing a video finished; the mixed file, or null when it failed.
 */
public class MixVideoSucceedEvent {

    private final File mixedFile;

    public MixVideoSucceedEvent(File mixedFile) {
        this.mixedFile = mixedFile;
    }

    public File getMixedFile() {
        return mixedFile;
    }
}
