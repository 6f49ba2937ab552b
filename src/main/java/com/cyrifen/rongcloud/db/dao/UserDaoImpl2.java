/*
 * Stores and reads User rows in the SQLite table `user` through Room, implementing UserDao. The
 * constructor prepares two insertion adapters that differ only in conflict handling (replace or
 * ignore) and eight reusable single-column or few-column update statements, all tied to one
 * RoomDatabase. Each write checks that no suspending transaction is active, binds its arguments (a
 * null string becomes SQL NULL), runs inside its own transaction and, for shared statements, hands
 * the statement back in a finally block. Reads map all fourteen columns by name into a new User:
 * findById blocks on the caller's thread, while observeById returns LiveData that re-queries
 * whenever the table changes. updateFriendStatusByIds builds its SQL on each call so the
 * placeholder count matches the id list.
 */
package com.cyrifen.rongcloud.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrifen.rongcloud.db.model.User;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserDaoImpl2 implements UserDao {
    /**
     * The database every adapter and statement below is created against; all transactions, queries
     * and invalidation tracking go through it.
     */
    private final RoomDatabase database;

    /**
     * Backs insert and insertAll: when a new row conflicts with a stored one, SQLite deletes the
     * stored row and inserts the new one, so values are not merged and null fields of the new User
     * overwrite what was there.
     */
    private final EntityInsertionAdapter<User> insertOrReplace;

    /**
     * Backs insertAllIgnore: a row that conflicts with a stored one is skipped without error and
     * the stored row keeps all its values.
     */
    private final EntityInsertionAdapter<User> insertOrIgnore;

    /**
     * Writes name, name_spelling and portrait_uri together, leaving name_spelling_initial as
     * stored. Like the other SharedSQLiteStatement fields, it is compiled once and reused: acquire
     * hands out the compiled statement and release returns it, so each update method must release
     * it in finally.
     */
    private final SharedSQLiteStatement updateProfile;

    /**
     * Writes only st_account for a given id.
     */
    private final SharedSQLiteStatement updateStAccount;

    /**
     * Writes only gender, stored as a string.
     */
    private final SharedSQLiteStatement updateGender;

    /**
     * Writes name and name_spelling, but not name_spelling_initial.
     */
    private final SharedSQLiteStatement updateName;

    /**
     * Writes alias, alias_spelling and order_spelling in one statement; alias_spelling_initial is
     * not touched.
     */
    private final SharedSQLiteStatement updateAliasAndSpelling;

    /**
     * Writes only portrait_uri.
     */
    private final SharedSQLiteStatement updatePortraitUri;

    /**
     * Writes only the integer friend_status for one id; the multi-id form is built per call in
     * updateFriendStatusByIds.
     */
    private final SharedSQLiteStatement updateFriendStatus;

    /**
     * Writes alias alone, so alias_spelling and order_spelling keep whatever they held before.
     */
    private final SharedSQLiteStatement updateAliasOnly;

    /**
     * Only defines the adapters and statements; Room compiles each query string when its statement
     * is first acquired, not here.
     */
    public UserDaoImpl2(RoomDatabase __db) {
        this.database = __db;
        this.insertOrReplace = new EntityInsertionAdapter<User>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPortraitUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPortraitUri());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNameSpelling());
                }
                if (value.getNameSpellingInitial() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNameSpellingInitial());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAlias());
                }
                if (value.getAliasSpelling() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAliasSpelling());
                }
                if (value.getAliasSpellingInitial() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAliasSpellingInitial());
                }
                if (value.getRegion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getRegion());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPhoneNumber());
                }
                // friend_status is bound with no null check, as an integer at position 11, between
                // phone_number and order_spelling.
                statement.bindLong(11, value.getFriendStatus());
                if (value.getOrderSpelling() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getOrderSpelling());
                }
                if (value.getStAccount() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStAccount());
                }
                if (value.getGender() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getGender());
                }
            }

            @Override
            public String createQuery() {
                // Fourteen placeholders, one per listed column; the count must match the binds in
                // bind above.
                return "INSERT OR REPLACE INTO `user`(`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`region`,`phone_number`,`friend_status`,`order_spelling`,`st_account`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.insertOrIgnore = new EntityInsertionAdapter<User>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPortraitUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPortraitUri());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getNameSpelling() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNameSpelling());
                }
                if (value.getNameSpellingInitial() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNameSpellingInitial());
                }
                if (value.getAlias() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAlias());
                }
                if (value.getAliasSpelling() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAliasSpelling());
                }
                if (value.getAliasSpellingInitial() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAliasSpellingInitial());
                }
                if (value.getRegion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getRegion());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPhoneNumber());
                }
                statement.bindLong(11, value.getFriendStatus());
                if (value.getOrderSpelling() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getOrderSpelling());
                }
                if (value.getStAccount() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getStAccount());
                }
                if (value.getGender() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getGender());
                }
            }

            @Override
            public String createQuery() {
                // Identical column list to the replace query; only the conflict clause differs.
                return "INSERT OR IGNORE INTO `user`(`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`region`,`phone_number`,`friend_status`,`order_spelling`,`st_account`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateProfile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Bind order is name, name_spelling, portrait_uri, then id, which updateProfile
                // follows.
                return "UPDATE user SET name=?, name_spelling=?, portrait_uri=? WHERE id=?";
            }
        };
        this.updateStAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET st_account=? WHERE id=?";
            }
        };
        this.updateGender = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET gender=? WHERE id=?";
            }
        };
        this.updateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET name=?,name_spelling=? WHERE id=?";
            }
        };
        this.updateAliasAndSpelling = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Four placeholders for three values: updateAliasAndSpelling binds the same
                // spelling at positions 2 and 3.
                return "UPDATE user SET alias=?,alias_spelling=?,order_spelling=? WHERE id=?";
            }
        };
        this.updatePortraitUri = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET portrait_uri=? WHERE id=?";
            }
        };
        this.updateFriendStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET friend_status=? WHERE id=?";
            }
        };
        this.updateAliasOnly = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET alias=? WHERE id=?";
            }
        };
    }

    @Override
    public void insertAll(final List<User> list) {
        // Room raises an error here if this blocking method is called while a suspending
        // transaction is active on the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertOrReplace.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updatePortraitUri(final String userId, final String portraitUri) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updatePortraitUri.acquire();
        if (portraitUri == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, portraitUri);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        // setTransactionSuccessful runs only after executeUpdateDelete returns; if the update
        // throws, endTransaction rolls the change back.
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends and even when the update throws; otherwise the
            // cached statement would stay marked in use and later calls would compile a new one
            // each time.
            this.updatePortraitUri.release(_stmt);
        }
    }

    @Override
    public int updateAliasOnly(final String userId, final String alias) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateAliasOnly.acquire();
        if (alias == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, alias);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateAliasOnly.release(_stmt);
        }
    }

    @Override
    public void insert(final User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertOrReplace.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateGender(final String userId, final String gender) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateGender.acquire();
        if (gender == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, gender);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateGender.release(_stmt);
        }
    }

    @Override
    public void insertAllIgnore(final List<User> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertOrIgnore.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateProfile(final String userId, final String name, final String nameSpelling, final String portraitUri) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateProfile.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (nameSpelling == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, nameSpelling);
        }
        if (portraitUri == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, portraitUri);
        }
        if (userId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateProfile.release(_stmt);
        }
    }

    @Override
    public int updateName(final String userId, final String name, final String nameSpelling) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateName.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (nameSpelling == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, nameSpelling);
        }
        if (userId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateName.release(_stmt);
        }
    }

    @Override
    public int updateStAccount(final String userId, final String stAccount) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateStAccount.acquire();
        if (stAccount == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, stAccount);
        }
        if (userId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateStAccount.release(_stmt);
        }
    }

    @Override
    public LiveData<User> observeById(final String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id=?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
            @Override
            protected void finalize() {
                // Returns the pooled query once the Callable is garbage-collected; call() cannot
                // release it, since it runs again on every change.
                query.release();
            }

            @Override
            public User call() throws Exception {
                final Cursor _cursor = DBUtil.query(UserDaoImpl2.this.database, query, false);
                try {
                    // Indexes are looked up by column name, throwing if a column is missing, so
                    // the mapping does not depend on the column order that SELECT * returns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
                    final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
                    final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
                    final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
                    final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
                    final int _cursorIndexOfStAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "st_account");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final User _result;
                    // Only the first row is read; when no row has the id, null is returned and the
                    // LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        _result = new User();
                        _result.setId(_cursor.getString(_cursorIndexOfId));
                        _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                        _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                        _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                        _result.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _result.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                        _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                        _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                        _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        _result.setStAccount(_cursor.getString(_cursorIndexOfStAccount));
                        _result.setGender(_cursor.getString(_cursorIndexOfGender));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, while the query stays open for the
                    // next one.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public int updateAliasAndSpelling(final String userId, final String alias, final String spelling) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateAliasAndSpelling.acquire();
        if (alias == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, alias);
        }
        // the same spelling fills both alias_spelling and order_spelling
        if (spelling == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, spelling);
        }
        if (spelling == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, spelling);
        }
        if (userId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, userId);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateAliasAndSpelling.release(_stmt);
        }
    }

    @Override
    public int updateFriendStatus(final String id, final int status) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFriendStatus.acquire();
        _stmt.bindLong(1, status);
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateFriendStatus.release(_stmt);
        }
    }

    @Override
    public User findById(final String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id=?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Checked after binding but before the query touches the database, so no cursor is opened
        // when the check fails.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
            final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
            final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
            final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
            final int _cursorIndexOfStAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "st_account");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final User _result;
            if (_cursor.moveToFirst()) {
                _result = new User();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                _result.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
                _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _result.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _result.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _result.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                _result.setStAccount(_cursor.getString(_cursorIndexOfStAccount));
                _result.setGender(_cursor.getString(_cursorIndexOfGender));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public int updateFriendStatusByIds(List<String> ids, int status) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE user SET friend_status=");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than kept in a shared statement, since its text
        // changes with the list size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        _stmt.bindLong(1, status);
        // Ids start at position 2 because position 1 holds the status.
        int _argIndex = 2;
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

}
