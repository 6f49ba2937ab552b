package com.cyrifen.show.model.event;

/**
 * The viewers of a room at its start.
 */
public class UnityRoomViewerInitEvent {
    private final String userId;

    public UnityRoomViewerInitEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
