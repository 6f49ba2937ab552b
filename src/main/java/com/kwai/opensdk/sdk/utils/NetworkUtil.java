package com.kwai.opensdk.sdk.utils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain blocking HTTP GET used by the Kwai helpers; answers the response body, or null on failure.
 */
public class NetworkUtil {

    public static String get(String url, Map<String, String> headers, String tag) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            return null;
        }
    }
}
