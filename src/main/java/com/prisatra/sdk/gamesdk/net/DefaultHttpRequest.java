package com.prisatra.sdk.gamesdk.net;

/**
 * Empty subclass; it only inherits from ApiResult2.
 */
public class DefaultHttpRequest extends ApiResult2 {

}
