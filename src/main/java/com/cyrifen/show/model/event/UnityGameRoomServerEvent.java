package com.cyrifen.show.model.event;

/**
 * The game server state ("0" off, "1" connected, "2" logged in, "3" done) and its channel.
 */
public class UnityGameRoomServerEvent {
    private final String code;
    private final String channel;

    public UnityGameRoomServerEvent(String code, String channel) {
        this.code = code;
        this.channel = channel;
    }

    public String getCode() {
        return code;
    }

    public String getChannel() {
        return channel;
    }
}
