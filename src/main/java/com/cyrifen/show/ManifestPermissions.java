/*
 * Groups push-related custom permission names, which are prefixed with the app's package, as
 * string constants that code can use.
 */
package com.cyrifen.show;

public final class ManifestPermissions {

  public static final class PushPermissions {
    /*小米推送接收权限*/
    public static final String mipushReceive = "com.cyrifen.show.permission.MIPUSH_RECEIVE";
    public static final String pushMessage = "com.cyrifen.show.push.permission.MESSAGE";
    public static final String c2dMessage = "com.cyrifen.show.permission.C2D_MESSAGE";
  }
}
