package com.cyrifen.http.callback;

/**
 * Another name callers use for {@link HttpCallback}; same two methods.
 */
public abstract class SimpleCallback<T> extends HttpCallback<T> {
}
