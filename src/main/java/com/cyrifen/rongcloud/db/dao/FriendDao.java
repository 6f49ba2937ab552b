package com.cyrifen.rongcloud.db.dao;

/**
 * Access to the `friend` table; the app reads none of it yet.
 */
public interface FriendDao {
}
