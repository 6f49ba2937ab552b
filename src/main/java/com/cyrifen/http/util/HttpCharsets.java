package com.cyrifen.http.util;

import java.nio.charset.Charset;

/**
 * The charset requests and answers are encoded in.
 */
public final class HttpCharsets {

    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private HttpCharsets() {
    }
}
