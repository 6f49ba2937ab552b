package com.cyrifen.http.request;

import com.cyrifen.http.SessionManager;
import com.cyrifen.http.model.AuthModel;

/**
 * Sets or, with nulls, clears the session token, also dropping it from the common parameters.
 */
public final class SessionUtil {

    private SessionUtil() {
    }

    public static void setSession(String token, AuthModel authModel) {
        SessionManager.getInstance().setToken(token);
        SessionManager.getInstance().setAuthModel(authModel);
        if (token == null) {
            BaseRequest.COMMON_PARAMS.remove("token");
        } else {
            BaseRequest.COMMON_PARAMS.put("token", token);
        }
    }
}
