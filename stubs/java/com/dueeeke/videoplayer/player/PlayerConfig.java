/*
 * Stand-in for DKPlayer's PlayerConfig: per-view playback options (only looping changes playback here;
 * the cache and hardware-decoding wishes are kept but the platform MediaPlayer decides those).
 */
package com.dueeeke.videoplayer.player;

public final class PlayerConfig {
    public final boolean isLooping;
    public final boolean enableCache;
    public final boolean enableMediaCodec;

    private PlayerConfig(Builder b) {
        isLooping = b.looping;
        enableCache = b.cache;
        enableMediaCodec = b.mediaCodec;
    }

    public static final class Builder {
        private boolean looping, cache, mediaCodec;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public Builder enableCache() {
            cache = true;
            return this;
        }

        public Builder enableMediaCodec() {
            mediaCodec = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
