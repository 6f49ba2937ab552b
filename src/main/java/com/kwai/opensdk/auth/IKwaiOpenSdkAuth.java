package com.kwai.opensdk.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Sends an auth request from an activity and manages the one listener that receives its outcome.
 */
public interface IKwaiOpenSdkAuth {
    boolean sendAuthReqToKwai(Activity activity, String scope, String state);

    void addKwaiAuthListener(@NonNull IKwaiAuthListener iKwaiAuthListener);

    void removeKwaiAuthListener();
}
