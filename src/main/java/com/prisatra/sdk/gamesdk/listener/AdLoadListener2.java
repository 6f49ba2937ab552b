/*
 * Listener contract for an ad's load result and its later show, click, dismiss, skip and finish
 * events.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface AdLoadListener2 {
    void onAdLoaded();

    void onAdFailed(String errorMessage);

    void onAdShown();

    void onAdClicked();

    void onAdDismissed();

    void onAdSkipped();

    void onAdFinished();

}
