package com.cyrifen.http;

import com.cyrifen.http.model.HttpHeaders;

/**
 * Where the app's API lives and the headers every configured request carries. The base URL is
 * the System property "snapshow.baseUrl", else http://127.0.0.1:8686/ (this machine), and can
 * be changed with {@link #setBaseUrl(String)}. Callers name the one default config several ways.
 */
public final class HttpConfig {

    private static final HttpConfig DEFAULT = new HttpConfig();
    private static final HttpHeaders COMMON_HEADERS = new HttpHeaders();
    private static volatile String sBaseUrl = withSlash(System.getProperty("snapshow.baseUrl", "http://127.0.0.1:8686/"));

    private HttpConfig() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    public static void setBaseUrl(String url) {
        sBaseUrl = withSlash(url);
    }

    public static HttpConfig defaultConfig() {
        return DEFAULT;
    }

    public static HttpConfig getDefault() {
        return defaultConfig();
    }

    public static HttpConfig defaults() {
        return defaultConfig();
    }

    public static HttpConfig getDefaultConfig() {
        return defaultConfig();
    }

    public static HttpConfig get() {
        return defaultConfig();
    }

    public static HttpConfig getLegacyConfig() {
        return defaultConfig();
    }

    public static HttpConfig getConfig() {
        return defaultConfig();
    }

    /**
     * The headers a configured request carries; the app adds to this set.
     */
    public static HttpHeaders commonHeaders() {
        return COMMON_HEADERS;
    }

    public static HttpHeaders getHeaders() {
        return commonHeaders();
    }
}
