/*
 * Passes platform registrations to the AuthManager singleton, and holds the empty hook that
 * AuthManager.setConfig calls for invoker registration.
 */
package com.kwai.middleware.authcore;

import com.kwai.middleware.authcore.platform.AuthPlatform;
import com.smile.gifshow.annotation.invoker.annotation.ForInvoker;

public class AuthSdk {

  /**
   *  为了invoker 的注册
   */
  public static final String INVOKER_ID_INIT = "INVOKER_ID_INIT";
  @ForInvoker(methodId = {INVOKER_ID_INIT})
  static void initInvoker() {
  }

  public static void register(PlatformType type, AuthPlatform platform) {
    AuthManager.getInstance().registerPlatform(type, platform);
  }

}
