package com.cyrifen.rongcloud.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of FriendDao over the given database.
 */
public final class FriendDaoImpl implements FriendDao {
    private final RoomDatabase database;

    public FriendDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
