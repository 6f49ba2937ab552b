package com.cyrifen.show.model.entity;

/**
 * The server's answer to a sent gift: the sender's wallet after paying for it.
 */
public class GiftSendData {
    private UserWallet balance;

    public UserWallet getBalance() {
        return balance;
    }
}
