package com.cyrifen.rongcloud.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyrifen.rongcloud.db.dao.BlackListDao;
import com.cyrifen.rongcloud.db.dao.FriendDao;
import com.cyrifen.rongcloud.db.dao.GroupMemberDao;
import com.cyrifen.rongcloud.db.dao.UserDao;

/**
 * The IM's local database of users, friends and groups; Room builds SealTalkDatabase_Impl for it.
 */
public abstract class SealTalkDatabase extends RoomDatabase {
    private static volatile SealTalkDatabase instance;

    /**
     * One database per process, in the file "sealtalk.db".
     */
    public static SealTalkDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SealTalkDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), SealTalkDatabase.class, "sealtalk.db").build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao userDao();

    public abstract FriendDao friendDao();

    public abstract GroupMemberDao groupMemberDao();

    public abstract BlackListDao blackListDao();
}
