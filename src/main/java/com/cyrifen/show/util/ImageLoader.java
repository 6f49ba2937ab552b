package com.cyrifen.show.util;

/**
 * The image engine handed to the album picker (CameraLauncher.createAlbum); one shared instance.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}
