/*
 * Mutable fields handed to a platform authorizer; requestId keys the caller's pending login
 * callback.
 */
package com.kwai.middleware.authcore;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AuthRequest {

  public String requestId;
  public String scope;
  public String state;
  public String sessionId;
  public int flags;
  public WeakReference<Activity> activity;

}
