/* Stand-in for Kuaishou sign-in: the callback of the Kuaishou login middleware (only failures are ever answered here). */
package com.kwai.middleware.login.base;

public interface ResponseCallback<T> {
    void onFailed(Throwable error);
}
