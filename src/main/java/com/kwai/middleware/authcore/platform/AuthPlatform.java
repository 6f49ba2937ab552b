package com.kwai.middleware.authcore.platform;

import android.content.Context;

/**
 * A platform that AuthManager initialises with a context, asks for its authorizer, and gives a
 * result listener.
 */
public interface AuthPlatform {

  void init(Context context);

  PlatformAuthorizer getAuthorizer();

  /**
   * 注册授权监听
   */
  void addListener(AuthListener listener);

  /**
   * 取消注册授权监听
   */
  void removeListener(AuthListener listener);

}
