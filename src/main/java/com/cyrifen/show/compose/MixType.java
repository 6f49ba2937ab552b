package com.cyrifen.show.compose;

/**
 * How an extra audio track joins the video's sound.
 */
public enum MixType {
    AUDIO_MIX
}
