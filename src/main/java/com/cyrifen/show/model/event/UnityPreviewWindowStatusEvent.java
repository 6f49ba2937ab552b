package com.cyrifen.show.model.event;

/**
 * The face preview window: flag "1" open, "0" closed.
 */
public class UnityPreviewWindowStatusEvent {
    private final String flag;

    public UnityPreviewWindowStatusEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
