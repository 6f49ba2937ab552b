package com.cyrifen.show.model.entity;

/**
 * The server's answer to a follow or unfollow: the followed idol's follower count after it.
 */
public class FollowData {
    private int follow_count;

    public int getFollow_count() {
        return follow_count;
    }
}
