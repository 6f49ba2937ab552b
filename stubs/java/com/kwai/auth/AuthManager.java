/* Stand-in for Kuaishou sign-in: the Kuaishou app can't be had here, so every request is answered with "not installed". */
package com.kwai.auth;

import android.app.Activity;
import android.content.Context;

import com.kwai.auth.common.request.KwaiAuthRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {
    public static final int ERR_NOT_INSTALLED = -1005;
    private static final AuthManager INSTANCE = new AuthManager();
    private final List<AuthListener> listeners = new CopyOnWriteArrayList<>();
    private final Client client = new Client();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void addListener(AuthListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public Client getClient() {
        return client;
    }

    /** Sends requests to the Kuaishou app; it is never installed here. */
    public class Client {
        public boolean sendRequest(Activity activity, KwaiAuthRequest request) {
            for (AuthListener l : listeners) l.onFailed(request.getRequestId(), ERR_NOT_INSTALLED, "Kuaishou app not installed");
            return false;
        }
    }
}
