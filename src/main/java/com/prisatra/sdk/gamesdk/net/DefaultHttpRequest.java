package com.prisatra.sdk.gamesdk.net;

/**
 * A request's result: the status code and the response body.
 */
public class DefaultHttpRequest extends ApiResult2 {
    public String body;

}
