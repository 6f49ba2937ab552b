package com.cyrifen.show.util;

import android.media.MediaPlayer;

import com.cyrifen.mana.log.Logger2;

/**
 * Plays one audio file at a time.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    private MediaPlayer player;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops what plays and plays the file at path once.
     */
    public synchronized void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger2.log(true, "AudioPlayerManager", "play " + path + " failed: " + e);
            stop();
        }
    }

    public synchronized void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
