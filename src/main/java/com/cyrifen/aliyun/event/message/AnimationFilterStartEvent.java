package com.cyrifen.aliyun.event.message;

import com.cyrifen.aliyun.effects.control.EffectInfo;

/**
 * Starts applying an animated filter at the current position.
 */
public class AnimationFilterStartEvent {
    public final EffectInfo effect;
    public final int index;

    private AnimationFilterStartEvent(Builder builder) {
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

        public AnimationFilterStartEvent build() {
            return new AnimationFilterStartEvent(this);
        }
    }
}
