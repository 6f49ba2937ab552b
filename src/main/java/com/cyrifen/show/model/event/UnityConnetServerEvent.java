package com.cyrifen.show.model.event;

/**
 * The live state of a room after it was set up (Init/Connect/Ready/Playing/Buffering/Disconnect).
 */
public class UnityConnetServerEvent {
    private final String code;

    public UnityConnetServerEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
