package com.cyrifen.aliyun.event.message;

/**
 * A chooser panel of the editor was attached; panel tells which.
 */
public class EditorPanelEvent {
    public final int panel;

    public EditorPanelEvent(int panel) {
        this.panel = panel;
    }
}
