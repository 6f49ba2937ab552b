package com.cyrifen.common.image;

/**
 * Told when an image has loaded.
 */
public interface ImageLoaderCallback<T> {
    void onResourceReady(T resource);
}
