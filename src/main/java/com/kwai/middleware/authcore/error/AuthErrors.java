/*
 * Groups the code AuthManager reports for unsupported platforms with constant sets for login modes
 * and result keys.
 */
package com.kwai.middleware.authcore.error;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthErrors {

  public static final int UNSUPPORTED_PLATFORM = -2001;

  @Retention(RetentionPolicy.RUNTIME)
  public @interface LoginMode {

    int MODE_CODE = 1;
    int MODE_TOKEN = 2;
  }


  @Retention(RetentionPolicy.RUNTIME)
  public @interface ResultKeys {
    String CODE = "code";
    String TOKEN = "token";
  }

}
