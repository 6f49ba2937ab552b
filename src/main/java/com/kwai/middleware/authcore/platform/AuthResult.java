/*
 * Plain mutable holder for a platform's authorization outcome. AuthManager reads the code first,
 * then the token, and uses the request id to find the pending callback. The state and error fields
 * are carried along, but AuthManager does not read them.
 */
package com.kwai.middleware.authcore.platform;

public class AuthResult {

  protected String token;
  protected String code;
  /**
   * Must equal the requestId of the AuthRequest that was sent, or no callback is found for this
   * result.
   */
  protected String requestId;
  protected String state;
  protected int errorCode;
  protected String errorMessage;

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getState() {
    return state;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getCode() {
    return code;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getToken() {
    return token;
  }
}
