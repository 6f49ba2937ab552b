/*
 * Same shape as UnityGameUserUpdateEvent: a user id and a room state string, with the
 * constructor's state argument stored as roomState.
 */
package com.cyrifen.show.model.event;

public class UnityRoomViewerEvent {
    private String userId;
    private String roomState;

    public UnityRoomViewerEvent(String userId, String state){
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
