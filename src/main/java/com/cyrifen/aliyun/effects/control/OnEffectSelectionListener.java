package com.cyrifen.aliyun.effects.control;

/**
 * Told when an effect is pressed (state 1) or released (state 2) in a list.
 */
public interface OnEffectSelectionListener {
    void onSelectionChanged(int state, int index, EffectInfo effect);
}
