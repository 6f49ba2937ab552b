package com.kwai.middleware.authcore;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Supplies the context that platforms are initialised with and the app id that prefixes login
 * keys.
 */
public interface AuthConfig {

  @NonNull
  Context getContext();

  @NonNull
  String getAppId();

}
