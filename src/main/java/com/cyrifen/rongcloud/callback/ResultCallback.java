package com.cyrifen.rongcloud.callback;

/**
 * Answer of an IM task: the result, or an error code. Callers report failures through onError;
 * a callback may take them as onFail instead.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    default void onFail(int errorCode) {
    }

    default void onError(int errorCode) {
        onFail(errorCode);
    }
}
