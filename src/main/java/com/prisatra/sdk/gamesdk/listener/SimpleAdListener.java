/*
 * Minimal two-outcome callback: success, or failure with an integer code and a message.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface SimpleAdListener {

    void onSuccess();

    void onFailure(int code, String errorMessage);
}
