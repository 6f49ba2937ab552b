package com.cyrifen.aliyun.effects.control;

/**
 * Told when an effect in a list is tapped.
 */
public interface OnEffectClickListener {
    /**
     * @return true when the click was handled
     */
    boolean onEffectClicked(EffectInfo effect, int position);
}
