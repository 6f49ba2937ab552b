/*
 * Lists the supported platforms, each with the key that AuthManager appends to the app id when
 * logging in.
 */
package com.kwai.middleware.authcore;

public enum PlatformType {

  KWAI(PlatformNames.KUAISHOU),

  WECHAT(PlatformNames.WECHAT),

  QQ(PlatformNames.QQ),

  SINA(PlatformNames.SINA);


  private final String key;

  PlatformType(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
