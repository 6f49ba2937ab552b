package com.cyrifen.show.model.event;

/**
 * The user that room gifts go to changed; an empty id clears the choice.
 */
public class GiftUserChanged {
    private final String userid;

    public GiftUserChanged(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
