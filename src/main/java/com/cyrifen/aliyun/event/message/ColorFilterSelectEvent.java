package com.cyrifen.aliyun.event.message;

import com.cyrifen.aliyun.effects.control.EffectInfo;

/**
 * A colour filter was chosen.
 */
public class ColorFilterSelectEvent {
    public final EffectInfo effect;
    public final int index;

    private ColorFilterSelectEvent(Builder builder) {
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

        public ColorFilterSelectEvent build() {
            return new ColorFilterSelectEvent(this);
        }
    }
}
