/*
 * Listener contract for rewarded video ad events, with two error callbacks (one bare, one with
 * code and message) and a reward-verification callback that carries a message.
 */
package com.prisatra.sdk.gamesdk.listener;

public interface RewardAdListener {
    void onRewardVideoAdLoad();

    void onVideoError();

    void onRewardVideoError(int code, String message);

    void onRewardVerify(String message);

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onRewardVideoCached();

}
