package com.cyrifen.show.model.event;

/**
 * Unity's main-menu preview mode: flag "1" keeps the native UI, "0" hides it.
 */
public class UnityPreviewStatusEvent {
    private final String flag;

    public UnityPreviewStatusEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
