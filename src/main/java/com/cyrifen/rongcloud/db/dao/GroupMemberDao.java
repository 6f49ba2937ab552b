package com.cyrifen.rongcloud.db.dao;

/**
 * Access to the `group_member` table; the app reads none of it yet.
 */
public interface GroupMemberDao {
}
