package com.cyrifen.http;

import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;

/**
 * Another entry point callers use; the same requests as {@link EasyHttp}.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static GetRequest2 request(String url) {
        return EasyHttp.get(url);
    }

    public static GetRequest2 get(String url) {
        return EasyHttp.get(url);
    }

    public static PostRequest post(String url) {
        return EasyHttp.post(url);
    }
}
