package com.cyrifen.aliyun.effects.control;

/**
 * Which value an effect value change refers to.
 */
public enum EffectType {
    Volume_Video, Volume_Music;

    /**
     * The filter effect tab, under the name the filter lists use.
     */
    public static final EditorTab FILTER_EFFECT = EditorTab.FILTER_EFFECT;
}
