package com.cyrifen.show.model.event;

/**
 * A room server error: "1" bad token, "2" no such room, "3" token expired.
 */
public class UnityLivingRoomErrorEvent {
    private final String code;

    public UnityLivingRoomErrorEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
