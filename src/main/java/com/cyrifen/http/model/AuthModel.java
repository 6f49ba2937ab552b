package com.cyrifen.http.model;

/**
 * The tokens of the signed-in session: the access token sent with requests and the token used to
 * refresh it.
 */
public class AuthModel {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
