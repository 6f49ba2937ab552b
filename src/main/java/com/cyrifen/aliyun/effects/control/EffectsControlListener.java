package com.cyrifen.aliyun.effects.control;

/**
 * Told when the user confirms or cancels a chooser.
 */
public interface EffectsControlListener {
    void onComplete();

    void onCancel();
}
