package com.cyrifen.show.compose;

/**
 * An audio track to mix into a composed video: its file, how it mixes, start (ms), volume (0-100)
 * and whether it loops.
 */
public class AudioMixParam {
    public MixType mixType = MixType.AUDIO_MIX;
    public boolean loop;
    public long startTime;
    public int volume;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
