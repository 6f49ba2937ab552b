package com.cyrifen.aliyun.event.message;

import com.cyrifen.aliyun.effects.control.EffectInfo;

/**
 * Stops applying an animated filter.
 */
public class AnimationFilterStopEvent {
    public final EffectInfo effect;
    public final int index;

    private AnimationFilterStopEvent(Builder builder) {
        effect = builder.effect;
        index = builder.index;
    }

    public static class Builder {
        private EffectInfo effect;
        private int index;

        public Builder effect(EffectInfo effect) {
            this.effect = effect;
            return this;
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public AnimationFilterStopEvent build() {
            return new AnimationFilterStopEvent(this);
        }
    }
}
