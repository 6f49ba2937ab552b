package com.cyrifen.http.callback;

/**
 * Another name callers use for {@link HttpCallback}; same two methods.
 */
public abstract class ApiCallback<T> extends HttpCallback<T> {
}
