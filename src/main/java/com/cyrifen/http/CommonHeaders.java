package com.cyrifen.http;

import com.cyrifen.http.model.HttpHeaders;

/**
 * Makes a fresh copy of the common headers, for requests built outside the default config.
 */
public final class CommonHeaders {

    private CommonHeaders() {
    }

    public static HttpHeaders create() {
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(HttpConfig.commonHeaders());
        return headers;
    }
}
