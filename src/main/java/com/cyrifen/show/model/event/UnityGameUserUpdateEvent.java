/*
 * Pairs a user id with a room state string; the constructor's state argument becomes roomState,
 * and neither value is validated.
 */
package com.cyrifen.show.model.event;

public class UnityGameUserUpdateEvent {
    private String userId;
    private String roomState;

    public UnityGameUserUpdateEvent(String userId, String state){
        this.userId = userId;
        this.roomState = state;
    }

    public String getRoomState() {
        return roomState;
    }

    public String getUserId() {
        return userId;
    }

    public void setRoomState(String roomState) {
        this.roomState = roomState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
