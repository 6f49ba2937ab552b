package com.cyrifen.base.callback;

/**
 * Result of an asynchronous data request: the data, or the error that stopped it.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(Throwable error);
}
