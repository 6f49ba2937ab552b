package com.cyrifen.show.model.event;

/**
 * A room IM message from the room server, as its JSON text.
 */
public class UnityRoomImEvent {
    private final String chatInfo;

    public UnityRoomImEvent(String chatInfo) {
        this.chatInfo = chatInfo;
    }

    public String getChatInfo() {
        return chatInfo;
    }
}
