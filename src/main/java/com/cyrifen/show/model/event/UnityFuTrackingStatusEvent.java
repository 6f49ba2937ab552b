package com.cyrifen.show.model.event;

/**
 * Face tracking: flag "1" a face is tracked, "0" none.
 */
public class UnityFuTrackingStatusEvent {
    private final String flag;

    public UnityFuTrackingStatusEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
