package com.cyrifen.aliyun.effects.control;

/**
 * Told when the chosen effect of a list changes; position -1 means none.
 */
public interface OnEffectChangeListener {
    void onEffectChange(EffectInfo effect, int position);
}
