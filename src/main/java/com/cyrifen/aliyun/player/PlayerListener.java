package com.cyrifen.aliyun.player;

/**
 * The editor's player, as handed to the choosers that follow its playback.
 */
public interface PlayerListener {
}
