package com.cyrifen.rongcloud.db.dao;

/**
 * Access to the `black_list` table; the app reads none of it yet.
 */
public interface BlackListDao {
}
