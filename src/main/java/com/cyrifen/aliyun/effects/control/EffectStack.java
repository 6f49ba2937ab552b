package com.cyrifen.aliyun.effects.control;

/**
 * The editor's effect state as the edit view hands it to its choosers (the same state as
 * {@link EffectItem}, under the name the edit view uses).
 */
public class EffectStack extends EffectItem {
}
