package com.cyrifen.show.model.event;

/**
 * The users of a game room at its start, ids joined by "|".
 */
public class UnityGameUsersEvent {
    private final String userIds;

    public UnityGameUsersEvent(String userIds) {
        this.userIds = userIds;
    }

    public String getUserIds() {
        return userIds;
    }
}
