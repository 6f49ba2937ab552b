/*
 * Checked exception carrying a numeric error code and its message, which AuthManager passes to
 * login callbacks on failure.
 */
package com.kwai.middleware.authcore.error;

public class AuthException extends Exception {

  public final int code;
  public final String message;

  public AuthException(int code, String message) {
    super(message);
    this.code = code;
    this.message = message;
  }
}
