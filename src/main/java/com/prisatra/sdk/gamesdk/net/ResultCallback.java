/*
 * Receives a request's result: a status code plus body text or error message.
 */
package com.prisatra.sdk.gamesdk.net;

public abstract class ResultCallback {

    public abstract void onError(int code, String msg);

    public abstract void onSuccess(int code, String msg);

}
