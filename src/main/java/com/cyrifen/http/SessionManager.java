package com.cyrifen.http;

import com.cyrifen.http.model.AuthModel;

/**
 * Holds the session of the signed-in user: the token, its auth model and the server timestamp.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String token;
    private volatile AuthModel authModel = new AuthModel();
    private volatile long timestamp;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AuthModel getAuthModel() {
        return authModel;
    }

    /**
     * A null model clears the session's tokens.
     */
    public void setAuthModel(AuthModel authModel) {
        this.authModel = authModel == null ? new AuthModel() : authModel;
    }

    public AuthModel getSession() {
        return getAuthModel();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp == null ? 0 : timestamp;
    }
}
