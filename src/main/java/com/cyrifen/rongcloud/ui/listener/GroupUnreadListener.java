package com.cyrifen.rongcloud.ui.listener;

/**
 * Told the number of unread group messages whenever it changes.
 */
public interface GroupUnreadListener {
    void updateGroupUnReadCount(int count);
}
