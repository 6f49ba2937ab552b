/*
 * Holds build constants. Static final primitives and strings are inlined where they are used, so
 * changing a value requires recompiling every class that reads it.
 */
package com.cyrifen.show;

public final class AppConfig {
  public static final boolean isDebug = false;
  public static final String packageName = "com.cyrifen.show";
  public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
  public static final String channel = "";
  public static final String flavor = "";
  public static final String versionName = "2.1.29";
  public static final int buildNumber = 50;
  public static final String sdkVersion = "2.1.27";
  public static final String buildVariant = "release";

  public static final String buildType = "release";
}
