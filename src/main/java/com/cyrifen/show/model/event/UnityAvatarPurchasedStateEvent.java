package com.cyrifen.show.model.event;

/**
 * Loading the avatar items the user bought: state "1" done, "0" failed.
 */
public class UnityAvatarPurchasedStateEvent {
    private final String state;

    public UnityAvatarPurchasedStateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
