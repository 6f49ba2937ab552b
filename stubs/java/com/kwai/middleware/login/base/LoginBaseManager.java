/* Stand-in for Kuaishou sign-in: the Kuaishou login server can't be had here, so every login by code or token is refused. */
package com.kwai.middleware.login.base;

import com.kwai.middleware.login.model.LoginInfo;

public class LoginBaseManager {
    private static final LoginBaseManager INSTANCE = new LoginBaseManager();
    private final SnsLoginDelegator delegator = new SnsLoginDelegator();

    public static LoginBaseManager get() {
        return INSTANCE;
    }

    public SnsLoginDelegator getSnsLoginDelegator() {
        return delegator;
    }

    /** Logs in with a code or token got from another platform. */
    public static class SnsLoginDelegator {
        public void loginBySnsCode(String appKey, String code, ResponseCallback<LoginInfo> callback) {
            refuse(callback);
        }

        public void loginBySnsToken(String appKey, String token, ResponseCallback<LoginInfo> callback) {
            refuse(callback);
        }

        private void refuse(ResponseCallback<LoginInfo> callback) {
            if (callback != null) callback.onFailed(new IllegalStateException("Kuaishou login server not available"));
        }
    }
}
