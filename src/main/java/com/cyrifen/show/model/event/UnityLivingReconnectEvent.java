package com.cyrifen.show.model.event;

/**
 * The result of a room reconnect: "1" connected, "0" failed.
 */
public class UnityLivingReconnectEvent {
    private final String code;

    public UnityLivingReconnectEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
