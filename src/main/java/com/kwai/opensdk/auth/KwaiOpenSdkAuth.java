/*
 * Adapts the com.kwai.auth AuthManager to the simpler IKwaiAuthListener callbacks. Adding a
 * listener stores it and, if no forwarder is registered yet, registers one AuthListener with the
 * manager. That forwarder passes the code, the failure message or the cancel on to whichever
 * listener is current. Removing clears both and unregisters the forwarder. Requests go through the
 * manager's client, with the caller's scope and state.
 */
package com.kwai.opensdk.auth;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.kwai.auth.AuthListener;
import com.kwai.auth.AuthManager;
import com.kwai.auth.common.request.KwaiAuthRequest;
import com.kwai.auth.response.AuthResponse;

public class KwaiOpenSdkAuth implements IKwaiOpenSdkAuth {

    private static final String TAG = "ActivityRouterHelper";
    private IKwaiAuthListener mKwaiAuthListener;
    private AuthListener mLoginListener;

    public static void init(Context context) {
        // Passing the application context keeps the manager singleton from holding the caller's
        // own context.
        AuthManager.getInstance().init(context.getApplicationContext());
    }

    private void initLoginListener() {
        mLoginListener = new AuthListener() {
            @Override
            public void onCancel() {
                // Each forwarding method reads mKwaiAuthListener when the event arrives, so
                // replacing the listener redirects later events without registering again.
                if (mKwaiAuthListener != null) {
                    mKwaiAuthListener.onCancel();
                }
            }

            @Override
            public void onFailed(String requestId, int error_code, String errorMessage) {
                if (mKwaiAuthListener != null) {
                    // Only the message reaches the caller; the request id and error code are
                    // dropped.
                    mKwaiAuthListener.onFailed(errorMessage);
                }
            }

            @Override
            public void onSuccess(AuthResponse authResult) {
                // The code is passed on as-is, null included.
                String code = authResult.getCode();
                if (mKwaiAuthListener != null) {
                    mKwaiAuthListener.onSuccess(code);
                }
            }
        };

        AuthManager.getInstance().addListener(mLoginListener);
    }

    @Override
    public void addKwaiAuthListener(@NonNull IKwaiAuthListener iKwaiAuthListener) {
        // A null argument keeps the previous listener; a forwarding listener is registered below
        // only if none is registered yet.
        if (iKwaiAuthListener != null) {
            mKwaiAuthListener = iKwaiAuthListener;
        }

        // A forwarder is created and registered only when none is registered, so events are
        // forwarded once.
        if (mLoginListener == null) {
            initLoginListener();
        }
    }

    @Override
    public void removeKwaiAuthListener() {
        mKwaiAuthListener = null;
        // Removes the registered forwarder.
        AuthManager.getInstance().removeListener(mLoginListener);
        // Clearing this lets the next addKwaiAuthListener call register a fresh forwarder.
        mLoginListener = null;
    }

    @Override
    public boolean sendAuthReqToKwai(Activity activity, String scope, String state) {
        // Only scope and state come from the caller; the last three arguments are the same for
        // every request, and the client's result is returned unchanged.
        return AuthManager.getInstance().getClient().sendRequest(activity, new KwaiAuthRequest(scope, state, "1234", "code", 1));
    }
}
