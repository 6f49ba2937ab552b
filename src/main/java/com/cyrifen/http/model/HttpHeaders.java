package com.cyrifen.http.model;

import java.util.LinkedHashMap;

/**
 * A set of request headers (name to value). The User-Agent set here is sent with every request.
 */
public class HttpHeaders extends LinkedHashMap<String, String> {

    private static volatile String userAgent;

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
