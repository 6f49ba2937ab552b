/* Stand-in for Kuaishou sign-in: the listener the Kwai auth client answers through. */
package com.kwai.auth;

import com.kwai.auth.response.AuthResponse;

public interface AuthListener {
    void onSuccess(AuthResponse response);

    void onFailed(String requestId, int errorCode, String errorMessage);

    void onCancel();
}
