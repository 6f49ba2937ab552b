package com.cyrifen.http;

import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP client: makes a request per verb for a path relative to the base URL.
 * Requests run on one shared OkHttpClient; the app adds its interceptors with
 * {@link #addInterceptor(Interceptor)}.
 */
public final class EasyHttp {

    private static volatile OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private EasyHttp() {
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        client = client.newBuilder().addInterceptor(interceptor).build();
    }

    public static GetRequest2 get(String url) {
        return new GetRequest2(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest("POST", url);
    }

    public static PostRequest post2(String url) {
        return post(url);
    }

    public static PostRequest put(String url) {
        return new PostRequest("PUT", url);
    }

    public static PostRequest delete(String url) {
        return new PostRequest("DELETE", url);
    }
}
