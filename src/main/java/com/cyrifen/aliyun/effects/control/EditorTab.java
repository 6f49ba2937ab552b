package com.cyrifen.aliyun.effects.control;

/**
 * The editor's tool tabs; a tab is addressed by its ordinal when the menu opens its chooser.
 */
public enum EditorTab {
    FILTER, FILTER_EFFECT, MV, CAPTION, OVERLAY, PAINT, SOUND, AUDIO_MIX, AUDIO_CROP, TIME, TRANSITION, COVER,
    Tab_Menu_Save, Tab_Menu_Publish;

    /**
     * @return the tab with this ordinal, or null when it is out of range
     */
    public static EditorTab fromOrdinal(int ordinal) {
        EditorTab[] tabs = values();
        return ordinal >= 0 && ordinal < tabs.length ? tabs[ordinal] : null;
    }
}
