package com.prisatra.sdk.gamesdk;

/**
 * Receives the outcome of PrisatraGameSdk.jzInitGame.
 */
public interface IJzInitGameSdkCallback {
    void jzInitGameSdkCallback(JzMessage message);
}
