package com.cyrifen.show.model.entity;

import java.util.List;

/**
 * The gifts a room offers, with the wallet of the asking user.
 */
public class GiftList {
    private List<GiftItem> gifts;
    private UserWallet balance;

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public UserWallet getBalance() {
        return balance;
    }
}
