package com.cyrifen.common.config;

import com.cyrifen.http.CommonHeaders;
import com.cyrifen.http.model.HttpHeaders;

/**
 * The common request headers, for requests that set their headers themselves.
 */
public final class HeaderProvider {

    private HeaderProvider() {
    }

    public static HttpHeaders getHeaders() {
        return CommonHeaders.create();
    }
}
