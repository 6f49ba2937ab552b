/*
 * Holds the platform key strings, both as plain constants and as members of the PlatformName
 * annotation on login key parameters.
 */
package com.kwai.middleware.authcore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PlatformNames {

  @Retention(RetentionPolicy.RUNTIME)
  public @interface PlatformName {
    String KUAISHOU = "kuaishou";
    String SINA = "sina";
    String WECHAT = "wechat";
    String QQ = "qq";

  }

  /**
   * The same values as the annotation's members; PlatformType takes its keys from these.
   */
  public static final String KUAISHOU = "kuaishou";
  public static final String WECHAT = "wechat";
  public static final String QQ = "qq";
  public static final String SINA = "sina";
}
