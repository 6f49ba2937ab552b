package com.cyrifen.rongcloud.db.dao;

import androidx.lifecycle.LiveData;

import com.cyrifen.rongcloud.db.model.User;

import java.util.List;

/**
 * Reads and writes the `user` table (UserDaoImpl2).
 */
public interface UserDao {
    void insert(User user);

    void insertAll(List<User> list);

    void insertAllIgnore(List<User> list);

    User findById(String id);

    LiveData<User> observeById(String id);

    int updateProfile(String userId, String name, String nameSpelling, String portraitUri);

    int updateName(String userId, String name, String nameSpelling);

    int updatePortraitUri(String userId, String portraitUri);

    int updateAliasOnly(String userId, String alias);

    int updateAliasAndSpelling(String userId, String alias, String spelling);

    int updateGender(String userId, String gender);

    int updateStAccount(String userId, String stAccount);

    int updateFriendStatus(String id, int status);

    int updateFriendStatusByIds(List<String> ids, int status);
}
