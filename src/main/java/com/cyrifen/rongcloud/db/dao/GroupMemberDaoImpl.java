package com.cyrifen.rongcloud.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of GroupMemberDao over the given database.
 */
public final class GroupMemberDaoImpl implements GroupMemberDao {
    private final RoomDatabase database;

    public GroupMemberDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
