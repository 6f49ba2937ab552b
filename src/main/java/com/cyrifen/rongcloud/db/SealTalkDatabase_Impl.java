/*
 * Implements the Room database for ten tables: users, friends, groups, group members, a black
 * list, group notices, group exit records, friend descriptions, group member descriptions and
 * phone contacts. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens
 * and validates the version 3 schema, then passes it as the callback to the SQLite helper factory
 * from the configuration. The invalidation tracker watches the same ten table names, so observers
 * are told when rows change, and clearAllTables empties all ten in one transaction. Four DAO
 * accessors each build their DAO lazily, at most once per database instance, using double-checked
 * locking on volatile fields.
 */
package com.cyrifen.rongcloud.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyrifen.rongcloud.db.dao.BlackListDao;
import com.cyrifen.rongcloud.db.dao.BlackListDaoImpl;
import com.cyrifen.rongcloud.db.dao.FriendDao;
import com.cyrifen.rongcloud.db.dao.FriendDaoImpl;
import com.cyrifen.rongcloud.db.dao.GroupMemberDao;
import com.cyrifen.rongcloud.db.dao.GroupMemberDaoImpl;
import com.cyrifen.rongcloud.db.dao.UserDao;
import com.cyrifen.rongcloud.db.dao.UserDaoImpl2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that overrides the parent's hooks for opening, change tracking, clearing and
 * DAO access; every DAO it builds is handed this instance so that all of them share one open
 * helper.
 */
public final class SealTalkDatabase_Impl extends SealTalkDatabase {
  /**
   * Cached DAO, null until the first userDao call. It is volatile so that a thread reading a
   * non-null value on the unlocked fast path also sees a fully constructed object.
   */
  private volatile UserDao _userDao;

  /**
   * Lazily set by friendDao under the same volatile double-checked scheme as the user DAO.
   */
  private volatile FriendDao _friendDao;

  /**
   * Lazily set by groupMemberDao; stays null until first requested.
   */
  private volatile GroupMemberDao _groupMemberDao;

  /**
   * Lazily set by blackListDao; stays null until first requested.
   */
  private volatile BlackListDao _blackListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 3 becomes the schema version the SQLite helper opens with. The two
    // hash strings passed after the delegate are checked against the row kept in
    // room_master_table, so a stored schema that does not match makes opening fail rather than run
    // against the wrong tables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created. IF NOT EXISTS turns a repeated call
        // into a no-op. friend_status is NOT NULL because it holds a primitive integer, while the
        // other columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `portrait_uri` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, `alias_spelling_initial` TEXT, `region` TEXT, `phone_number` TEXT, `friend_status` INTEGER NOT NULL, `order_spelling` TEXT, `st_account` TEXT, `gender` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend` (`id` TEXT NOT NULL, `message` TEXT, `updateAt` INTEGER, PRIMARY KEY(`id`))");
        // The table name is backquoted because GROUP is an SQL keyword; every statement that
        // touches this table must quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `type` INTEGER NOT NULL, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key means one row per (group_id, user_id) pair, so the same user can
        // appear in many groups but only once per group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `black_list` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createdAt` TEXT, `createdTime` TEXT, `requester_id` TEXT, `requester_nick_name` TEXT, `receiver_id` TEXT, `receiver_nick_name` TEXT, `group_id` TEXT, `group_nick_name` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT gives each exit record a new rising id that is never reused after a
        // delete, unlike the TEXT keys of the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_exited` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quitUserId` TEXT, `quitNickname` TEXT, `quitPortraitUri` TEXT, `quitReason` INTEGER NOT NULL, `quitTime` TEXT, `operatorId` TEXT, `operatorName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_description` (`id` TEXT NOT NULL, `displayName` TEXT, `region` TEXT, `phone` TEXT, `description` TEXT, `imageUri` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_info_des` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `groupNickname` TEXT, `region` TEXT, `phone` TEXT, `WeChat` TEXT, `Alipay` TEXT, `memberDesc` TEXT, PRIMARY KEY(`groupId`, `memberId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phone_contact` (`phone_number` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, `user_id` TEXT, `contact_name` TEXT, PRIMARY KEY(`phone_number`))");
        // Room's bookkeeping table. It is left out of dropAllTables, clearAllTables and the
        // invalidation tracker because it holds no app data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, overwriting any earlier hash
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd111e037761a8796bd1694bbd25a815')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the ten data tables but keeps room_master_table. This is the path Room takes when
        // it discards data instead of migrating; it must list the same tables as createAllTables,
        // or a stale table would survive recreation.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `friend`");
        _db.execSQL("DROP TABLE IF EXISTS `group`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `black_list`");
        _db.execSQL("DROP TABLE IF EXISTS `group_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `group_exited`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_description`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_info_des`");
        _db.execSQL("DROP TABLE IF EXISTS `phone_contact`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run only after createAllTables has built the schema, so they can
        // already write to any table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker is initialized and before callbacks
        // run, so that code reached from either of them can use the database.
        mDatabase = _db;
        // Setting up invalidation tracking on this connection before user callbacks means writes
        // those callbacks make can already be tracked.
        SealTalkDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that FTS sync triggers from the old schema cannot fire
        // while tables are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations and compares each table's expected shape with the one SQLite
        // reports through TableInfo.read. The first mismatch throws IllegalStateException with
        // both descriptions, and the remaining tables are not checked. Map capacities equal the
        // column counts, 14 for user.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // The arguments are name, declared type, whether the column is NOT NULL, and its position
        // in the primary key, where 0 means not a key column. For id this gives TEXT, NOT NULL,
        // first key column.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsUser.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsUser.put("alias_spelling", new TableInfo.Column("alias_spelling", "TEXT", false, 0));
        _columnsUser.put("alias_spelling_initial", new TableInfo.Column("alias_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUser.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", true, 0));
        _columnsUser.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsUser.put("st_account", new TableInfo.Column("st_account", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        // The expected foreign key set is empty, so an existing user table carrying a foreign key
        // would compare unequal and fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // TableInfo equality covers the table name, the column map and the foreign keys, so a
        // single renamed, retyped or newly nullable column is enough to throw.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.cyrifen.rongcloud.db.model.UserInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(3);
        _columnsFriend.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFriend.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsFriend.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriend = new TableInfo("friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        final TableInfo _existingFriend = TableInfo.read(_db, "friend");
        if (! _infoFriend.equals(_existingFriend)) {
          throw new IllegalStateException("Migration didn't properly handle friend(com.cyrifen.rongcloud.db.model.FriendInfo).\n"
                  + " Expected:\n" + _infoFriend + "\n"
                  + " Found:\n" + _existingFriend);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(18);
        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroup.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroup.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsGroup.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsGroup.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsGroup.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0));
        _columnsGroup.put("max_member_count", new TableInfo.Column("max_member_count", "INTEGER", true, 0));
        _columnsGroup.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0));
        _columnsGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsGroup.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0));
        _columnsGroup.put("bulletin_time", new TableInfo.Column("bulletin_time", "INTEGER", true, 0));
        _columnsGroup.put("delete_at", new TableInfo.Column("delete_at", "INTEGER", false, 0));
        _columnsGroup.put("is_in_contact", new TableInfo.Column("is_in_contact", "INTEGER", true, 0));
        _columnsGroup.put("regular_clear_state", new TableInfo.Column("regular_clear_state", "INTEGER", true, 0));
        _columnsGroup.put("is_mute_all", new TableInfo.Column("is_mute_all", "INTEGER", true, 0));
        _columnsGroup.put("certification_status", new TableInfo.Column("certification_status", "INTEGER", true, 0));
        _columnsGroup.put("member_protection", new TableInfo.Column("member_protection", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "group");
        if (! _infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle group(com.cyrifen.rongcloud.db.model.GroupEntity).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(8);
        _columnsGroupMember.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        // Key positions follow PRIMARY KEY(group_id, user_id): group_id is 1 and user_id is 2.
        // Swapping them in a migration's CREATE statement would fail this check.
        _columnsGroupMember.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2));
        _columnsGroupMember.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsGroupMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsGroupMember.put("nickname_spelling", new TableInfo.Column("nickname_spelling", "TEXT", false, 0));
        _columnsGroupMember.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsGroupMember.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(_db, "group_member");
        if (! _infoGroupMember.equals(_existingGroupMember)) {
          throw new IllegalStateException("Migration didn't properly handle group_member(com.cyrifen.rongcloud.db.model.GroupMemberInfoEntity).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsBlackList = new HashMap<String, TableInfo.Column>(1);
        _columnsBlackList.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackList = new TableInfo("black_list", _columnsBlackList, _foreignKeysBlackList, _indicesBlackList);
        final TableInfo _existingBlackList = TableInfo.read(_db, "black_list");
        if (! _infoBlackList.equals(_existingBlackList)) {
          throw new IllegalStateException("Migration didn't properly handle black_list(com.cyrifen.rongcloud.db.model.BlackListEntity).\n"
                  + " Expected:\n" + _infoBlackList + "\n"
                  + " Found:\n" + _existingBlackList);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupNotice = new HashMap<String, TableInfo.Column>(11);
        _columnsGroupNotice.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroupNotice.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsGroupNotice.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsGroupNotice.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsGroupNotice.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsGroupNotice.put("requester_id", new TableInfo.Column("requester_id", "TEXT", false, 0));
        _columnsGroupNotice.put("requester_nick_name", new TableInfo.Column("requester_nick_name", "TEXT", false, 0));
        _columnsGroupNotice.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0));
        _columnsGroupNotice.put("receiver_nick_name", new TableInfo.Column("receiver_nick_name", "TEXT", false, 0));
        _columnsGroupNotice.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsGroupNotice.put("group_nick_name", new TableInfo.Column("group_nick_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupNotice = new TableInfo("group_notice", _columnsGroupNotice, _foreignKeysGroupNotice, _indicesGroupNotice);
        final TableInfo _existingGroupNotice = TableInfo.read(_db, "group_notice");
        if (! _infoGroupNotice.equals(_existingGroupNotice)) {
          throw new IllegalStateException("Migration didn't properly handle group_notice(com.cyrifen.rongcloud.db.model.GroupNoticeInfo).\n"
                  + " Expected:\n" + _infoGroupNotice + "\n"
                  + " Found:\n" + _existingGroupNotice);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupExited = new HashMap<String, TableInfo.Column>(8);
        // The AUTOINCREMENT id is expected as a NOT NULL INTEGER key at position 1, matching the
        // column as created above.
        _columnsGroupExited.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGroupExited.put("quitUserId", new TableInfo.Column("quitUserId", "TEXT", false, 0));
        _columnsGroupExited.put("quitNickname", new TableInfo.Column("quitNickname", "TEXT", false, 0));
        _columnsGroupExited.put("quitPortraitUri", new TableInfo.Column("quitPortraitUri", "TEXT", false, 0));
        _columnsGroupExited.put("quitReason", new TableInfo.Column("quitReason", "INTEGER", true, 0));
        _columnsGroupExited.put("quitTime", new TableInfo.Column("quitTime", "TEXT", false, 0));
        _columnsGroupExited.put("operatorId", new TableInfo.Column("operatorId", "TEXT", false, 0));
        _columnsGroupExited.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupExited = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupExited = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupExited = new TableInfo("group_exited", _columnsGroupExited, _foreignKeysGroupExited, _indicesGroupExited);
        final TableInfo _existingGroupExited = TableInfo.read(_db, "group_exited");
        if (! _infoGroupExited.equals(_existingGroupExited)) {
          throw new IllegalStateException("Migration didn't properly handle group_exited(com.cyrifen.rongcloud.db.model.GroupExitedMemberInfo).\n"
                  + " Expected:\n" + _infoGroupExited + "\n"
                  + " Found:\n" + _existingGroupExited);
        }
        final HashMap<String, TableInfo.Column> _columnsFriendDescription = new HashMap<String, TableInfo.Column>(6);
        _columnsFriendDescription.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFriendDescription.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsFriendDescription.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsFriendDescription.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsFriendDescription.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFriendDescription.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendDescription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendDescription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendDescription = new TableInfo("friend_description", _columnsFriendDescription, _foreignKeysFriendDescription, _indicesFriendDescription);
        final TableInfo _existingFriendDescription = TableInfo.read(_db, "friend_description");
        if (! _infoFriendDescription.equals(_existingFriendDescription)) {
          throw new IllegalStateException("Migration didn't properly handle friend_description(com.cyrifen.rongcloud.db.model.FriendDescription).\n"
                  + " Expected:\n" + _infoFriendDescription + "\n"
                  + " Found:\n" + _existingFriendDescription);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfoDes = new HashMap<String, TableInfo.Column>(8);
        // Like group_member, this table has a two-part key, groupId at 1 and memberId at 2, so the
        // migrated table must declare its key columns in that order.
        _columnsGroupMemberInfoDes.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsGroupMemberInfoDes.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2));
        _columnsGroupMemberInfoDes.put("groupNickname", new TableInfo.Column("groupNickname", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("WeChat", new TableInfo.Column("WeChat", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("Alipay", new TableInfo.Column("Alipay", "TEXT", false, 0));
        _columnsGroupMemberInfoDes.put("memberDesc", new TableInfo.Column("memberDesc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfoDes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfoDes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberInfoDes = new TableInfo("group_member_info_des", _columnsGroupMemberInfoDes, _foreignKeysGroupMemberInfoDes, _indicesGroupMemberInfoDes);
        final TableInfo _existingGroupMemberInfoDes = TableInfo.read(_db, "group_member_info_des");
        if (! _infoGroupMemberInfoDes.equals(_existingGroupMemberInfoDes)) {
          throw new IllegalStateException("Migration didn't properly handle group_member_info_des(com.cyrifen.rongcloud.db.model.GroupMemberInfoDes).\n"
                  + " Expected:\n" + _infoGroupMemberInfoDes + "\n"
                  + " Found:\n" + _existingGroupMemberInfoDes);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoneContact = new HashMap<String, TableInfo.Column>(4);
        // The phone number itself is the key, so each number has at most one row, holding one
        // is_friend flag and an optional user id.
        _columnsPhoneContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1));
        _columnsPhoneContact.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        _columnsPhoneContact.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsPhoneContact.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneContact = new TableInfo("phone_contact", _columnsPhoneContact, _foreignKeysPhoneContact, _indicesPhoneContact);
        final TableInfo _existingPhoneContact = TableInfo.read(_db, "phone_contact");
        if (! _infoPhoneContact.equals(_existingPhoneContact)) {
          throw new IllegalStateException("Migration didn't properly handle phone_contact(com.cyrifen.rongcloud.db.model.PhoneContactInfoEntity).\n"
                  + " Expected:\n" + _infoPhoneContact + "\n"
                  + " Found:\n" + _existingPhoneContact);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "bd111e037761a8796bd1694bbd25a815", "b31ff02eb413dd5f4afd148a1b507c08");
    // Wraps the RoomOpenHelper as the SQLite callback, so the open helper's create, upgrade and
    // open events reach the delegate above. The database file name comes from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The concrete helper comes from whichever factory the configuration carries. Room reads and
    // writes through what this returns, and the file itself is opened later, when a database is
    // first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has an FTS shadow table and no views are declared, so the
    // tracker observes only the ten base tables named here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created tables exactly; a table left out of this list would never
    // notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","friend","group","group_member","black_list","group_notice","group_exited","friend_description","group_member_info_des","phone_contact");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since ten deletes and a VACUUM can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction, so either every table is emptied or, if any
      // statement throws, none is, because setTransactionSuccessful is then skipped and
      // endTransaction rolls back.
      super.beginTransaction();
      // DELETE without WHERE removes rows but keeps the table and its schema, so no recreation or
      // revalidation is needed afterwards.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `friend`");
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `black_list`");
      _db.execSQL("DELETE FROM `group_notice`");
      _db.execSQL("DELETE FROM `group_exited`");
      _db.execSQL("DELETE FROM `friend_description`");
      _db.execSQL("DELETE FROM `group_member_info_des`");
      _db.execSQL("DELETE FROM `phone_contact`");
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back; if the caller already holds an outer transaction, this only ends
      // the nested level and the outer one stays open.
      super.endTransaction();
      // A FULL checkpoint copies pending write-ahead log pages into the main file so that the
      // following VACUUM works on the cleared data. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction, so when an outer transaction is still
      // open the compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Fast path without locking: once the field is set, later calls return the same instance
    // without synchronizing.
    if (_userDao != null) {
      return _userDao;
    } else {
      // The lock is this database object, shared by all four accessors, so two threads creating
      // different DAOs at the same time also wait on each other.
      synchronized(this) {
        // Second check inside the lock: a thread that waited while another created the DAO returns
        // that instance instead of building a second one.
        if(_userDao == null) {
          _userDao = new UserDaoImpl2(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          // Same double-checked creation as userDao; each database instance gets at most one
          // friend DAO.
          _friendDao = new FriendDaoImpl(this);
        }
        return _friendDao;
      }
    }
  }

  @Override
  public GroupMemberDao groupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          // Built once under the shared lock and then returned by every later call.
          _groupMemberDao = new GroupMemberDaoImpl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  @Override
  public BlackListDao blackListDao() {
    if (_blackListDao != null) {
      return _blackListDao;
    } else {
      synchronized(this) {
        if(_blackListDao == null) {
          // Built once under the shared lock; like the others, it receives this instance and so
          // works through the same open helper.
          _blackListDao = new BlackListDaoImpl(this);
        }
        return _blackListDao;
      }
    }
  }
}
