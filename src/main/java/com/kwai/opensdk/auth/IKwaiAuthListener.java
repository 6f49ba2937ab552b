package com.kwai.opensdk.auth;

/**
 * Callbacks that receive an auth code, a failure reason, or a cancellation.
 */
public interface IKwaiAuthListener {
    void onSuccess(String code);
    void onFailed(String reason);
    void onCancel();
}
