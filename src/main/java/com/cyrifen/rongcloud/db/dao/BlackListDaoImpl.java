package com.cyrifen.rongcloud.db.dao;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of BlackListDao over the given database.
 */
public final class BlackListDaoImpl implements BlackListDao {
    private final RoomDatabase database;

    public BlackListDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
