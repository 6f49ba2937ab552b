/*
 * Callbacks from theatre menus for follow, close, too few coins and a sent gift.
 */
package com.cyrifen.show.ui.unity.theatre;

import com.cyrifen.show.model.entity.GiftData;

public interface TheatreActionListener {
    void onFollowClick();

    void onCloseClick();

    void onInsufficientBalance(int  sumPrice, int goldCount);

    void onGiftSent(GiftData giftData);
}
