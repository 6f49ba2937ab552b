package com.cyrifen.rongcloud.model;

/**
 * One login to the IM: the IM user id that connect answered, the account id, the name and
 * password used, the IM token, and the region of the phone number (may be null).
 */
public class LoginInfo2 {
    private final String id;
    private final String accountId;
    private final String name;
    private final String password;
    private final String token;
    private final String region;

    public LoginInfo2(String id, String accountId, String name, String password, String token, String region) {
        this.id = id;
        this.accountId = accountId;
        this.name = name;
        this.password = password;
        this.token = token;
        this.region = region;
    }

    public String getId() {
        return id;
    }
}
