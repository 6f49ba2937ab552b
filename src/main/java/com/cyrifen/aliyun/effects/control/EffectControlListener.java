package com.cyrifen.aliyun.effects.control;

/**
 * {@link EffectsControlListener} under the name the record view uses.
 */
public interface EffectControlListener extends EffectsControlListener {
}
