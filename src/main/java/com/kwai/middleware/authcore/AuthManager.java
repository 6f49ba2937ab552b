/*
 * Singleton that sends authorization requests to registered platforms and turns their results into
 * logins. Registering a platform initialises it with the configured context and attaches a
 * listener. On success, that listener logs in by code or by token under an appId_platformKey name.
 * On failure, it reports an AuthException. Each authorize call keeps the caller's callback, keyed
 * by request id, until the listener removes and uses it. Registration reads the config, so
 * setConfig has to run first.
 */
package com.kwai.middleware.authcore;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwai.middleware.authcore.error.AuthErrors;
import com.kwai.middleware.authcore.error.AuthException;
import com.kwai.middleware.authcore.platform.AuthListener;
import com.kwai.middleware.authcore.platform.AuthPlatform;
import com.kwai.middleware.authcore.platform.AuthResult;
import com.kwai.middleware.authcore.platform.PlatformAuthorizer;
import com.kwai.middleware.login.base.LoginBaseManager;
import com.kwai.middleware.login.base.ResponseCallback;
import com.kwai.middleware.login.model.LoginInfo;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class AuthManager {

  /**
   * The holder class is initialised on the first getInstance call, so the manager is created
   * lazily, and the JVM runs that initialisation only once.
   */
  private static final class InstanceHolder {

    private static final AuthManager INSTANCE = new AuthManager();

  }

  private final Map<PlatformType, AuthPlatform> platforms =
      new EnumMap<>(PlatformType.class);

  /**
   * A second request with the same id replaces the earlier callback, so only the newer caller
   * hears the result.
   */
  private final Map<String, ResponseCallback<LoginInfo>> callbacks = new HashMap<>();

  public static AuthManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private AuthConfig config;

  public void setConfig(AuthConfig config) {
    this.config = config;
    //触发invoker 的注册
    AuthSdk.initInvoker();
  }

  /**
   * A null platform is ignored. Registering a type again replaces the stored platform for that
   * type.
   */
  void registerPlatform(PlatformType type, AuthPlatform platform) {
    if (platform != null) {
      platform.init(config.getContext());
      platforms.put(type, platform);
      platform.addListener(new AuthListener() {
        @Override
        public void onSuccess(AuthResult result) {
          // A non-empty code wins over the token. If the result has neither, no login starts and
          // its callback stays stored.
          if (!TextUtils.isEmpty(result.getCode())) {
            // Example: app id "demo" with WECHAT gives the key "demo_wechat". The removed callback
            // is null if none was stored for that request id.
            loginByCode(
                String.format("%s_%s", config.getAppId(), type.getKey()),
                result.getCode(),
                callbacks.remove(result.getRequestId()));
          } else if (!TextUtils.isEmpty(result.getToken())) {
            loginByToken(
                String.format("%s_%s", config.getAppId(), type.getKey()),
                result.getToken(),
                callbacks.remove(result.getRequestId()));
          }
        }

        @Override
        public void onFailed(String requestId, int error_code, String errorMessage) {
          // Removing the callback means each request id gets at most one failure report.
          ResponseCallback<LoginInfo> callback = callbacks.remove(requestId);
          if (callback != null) {
            callback.onFailed(new AuthException(error_code, errorMessage));
          }

        }
      });
    }
  }

  private void loginByCode(@PlatformNames.PlatformName String appKey,
                           String code,
                           @Nullable ResponseCallback<LoginInfo> callback) {
    LoginBaseManager.get()
        .getSnsLoginDelegator()
        .loginBySnsCode(appKey, code, callback);
  }

  private void loginByToken(@PlatformNames.PlatformName String appKey,
                            String token,
                            @Nullable ResponseCallback<LoginInfo> callback) {
    LoginBaseManager.get()
        .getSnsLoginDelegator()
        .loginBySnsToken(appKey, token, callback);
  }

  @Nullable
  public PlatformAuthorizer getAuthorizer(PlatformType type) {
    // Returns null only for an unregistered type; a registered platform may still return a null
    // authorizer.
    if (platforms.containsKey(type)) {
      return platforms.get(type).getAuthorizer();
    } else {
      return null;
    }
  }


  public void authorize(PlatformType type, AuthRequest request,
                        ResponseCallback<LoginInfo> callback) {
    AuthPlatform platform = platforms.get(type);
    if (platform != null && platform.getAuthorizer() != null) {
      // The callback is stored after send returns, so only results that arrive after that point
      // find it.
      platform.getAuthorizer().send(request);
      if (callback != null) {
        callbacks.put(request.requestId, callback);
      }
    } else if (callback != null) {
      // With a null callback, an unsupported platform is reported to no one.
      callback.onFailed(new AuthException(AuthErrors.UNSUPPORTED_PLATFORM,"CODE_FAIL_UNSUPPORT_PLATFORM"));
    }
  }

}
