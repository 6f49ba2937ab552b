package com.cyrifen.show.model.event;

/**
 * The viewer the user picked in the Unity scene.
 */
public class UnityRoomViewerSelectedEvent {
    private final String userId;

    public UnityRoomViewerSelectedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
