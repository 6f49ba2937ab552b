/*
 * Pairs a user id with a follow type, both plain strings stored exactly as passed; the constructor
 * takes userId first and followType second, and each value has its own getter and setter.
 */
package com.cyrifen.show.model.event;

public class UnityFollowRoleStateEvent {
    private String userId;
    private String followType;

    public UnityFollowRoleStateEvent(String userId, String followType){
        this.userId = userId;
        this.followType = followType;
    }

    public String getFollowType() {
        return followType;
    }

    public String getUserId() {
        return userId;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
