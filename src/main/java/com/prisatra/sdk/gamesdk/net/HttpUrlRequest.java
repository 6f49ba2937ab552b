/*
 * Opens a connection for the given URL when constructed. If the URL is malformed or opening or the
 * cast fails, the connection stays null and every request method returns its failure value.
 */
package com.prisatra.sdk.gamesdk.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求
 */
public class HttpUrlRequest extends AbstractHttpRequest {

    private HttpURLConnection connection = null;

    public HttpUrlRequest(String url) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return connection;
    }
}
