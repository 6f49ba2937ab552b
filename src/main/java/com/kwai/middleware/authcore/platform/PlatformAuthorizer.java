package com.kwai.middleware.authcore.platform;

import com.kwai.middleware.authcore.AuthRequest;

/**
 * Sends authorization requests to one platform and reports the boolean from isInstalled.
 */
public interface PlatformAuthorizer {

  boolean isInstalled();

  /**
   * 发送一次授权请求
   */
  void send(AuthRequest request);

}
