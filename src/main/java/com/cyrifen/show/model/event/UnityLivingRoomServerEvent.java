package com.cyrifen.show.model.event;

/**
 * The room server state: "0" not connected, "1" connected, "2" logged in.
 */
public class UnityLivingRoomServerEvent {
    private final String code;

    public UnityLivingRoomServerEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
