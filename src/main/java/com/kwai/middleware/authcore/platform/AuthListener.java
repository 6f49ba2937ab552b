package com.kwai.middleware.authcore.platform;

/**
 * Receives a platform's authorization outcome; a failure carries its request id separately.
 */
public interface AuthListener {

  void onSuccess(AuthResult result);

  void onFailed(String requestId, int errorCode, String errorMessage);

}
