package com.cyrifen.rongcloud.utils.logging;

import android.content.Context;

/**
 * Where LogFacade writes.
 */
public interface LogBackend {
    void init(Context context);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void d(String tag, String message);

    void e(String tag, String message, Throwable tr);

    void i(String tag, String message, Throwable tr);

    void v(String tag, String message, Throwable tr);

    void w(String tag, String message, Throwable tr);

    void d(String tag, String message, Throwable tr);
}
