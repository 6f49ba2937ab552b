package com.prisatra.sdk.gamesdk;

import java.util.List;

/**
 * The host app's game-server credentials and ad slots, handed to PrisatraGameSdk.jzInitGame.
 */
public interface GameAdInfo {
    String getClientId();

    String getClientSecret();

    String getHost();

    List<AdInfo> getAdInfoList();
}
