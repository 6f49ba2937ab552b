/*
 * Callback contract for one ad's lifecycle: it starts, fails with a code and message, or finishes.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface AdCallback {
    void onStart();

    void onFail(int code, String message);

    void onFinish();

}
