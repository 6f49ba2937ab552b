package com.cyrifen.show.model.event;

/**
 * A game server error, as its message.
 */
public class UnityGameRoomServerErrorEvent {
    private final String code;

    public UnityGameRoomServerErrorEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
