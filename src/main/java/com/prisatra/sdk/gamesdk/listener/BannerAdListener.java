package com.prisatra.sdk.gamesdk.listener;

/**
 * The host app's listener for the game banner ads, kept by PrisatraGameSdk.
 */
public interface BannerAdListener {
}
