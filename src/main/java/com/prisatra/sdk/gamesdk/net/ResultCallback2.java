/*
 * Generic single-method callback that hands back a result of type T.
 */
package com.prisatra.sdk.gamesdk.net;

public interface ResultCallback2<T> {
    void onResult(T result);
}
