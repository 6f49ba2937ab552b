/*
 * Callback with one method for each outcome of a platform action: complete, cancel or error.
 */
package com.cyrifen.show.model;

public interface SharePlatformListener {
    void onPlatformComplete();

    void onPlatformCancel();

    void onPlatformError();
}
