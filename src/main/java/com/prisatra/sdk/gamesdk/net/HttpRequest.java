package com.prisatra.sdk.gamesdk.net;

import android.os.Handler;
import android.os.Looper;

import com.prisatra.sdk.gamesdk.ApiUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A game-server request: base URL plus path, sent as a form POST when it has a body or params,
 * else as a GET. The result (status code and body) is handed to the callback on the main thread.
 */
public class HttpRequest extends ApiRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResultCallback2<DefaultHttpRequest> callback;

    public HttpRequest(ResultCallback2<DefaultHttpRequest> callback) {
        super("");
        this.callback = callback;
    }

    public HttpRequest setBaseUrl(String baseUrl) {
        setBasePath(baseUrl);
        return this;
    }

    public HttpRequest setPath(String path) {
        super.setPath(path);
        return this;
    }

    /**
     * Sends the map form-encoded as the POST body.
     */
    public HttpRequest setParams(Map<String, String> params) {
        return setParams(ApiUtils.encodeUrlParams(params, "utf-8").toString());
    }

    /**
     * Sends an already encoded query string as the POST body.
     */
    public HttpRequest setParams(String encoded) {
        return setBody(encoded);
    }

    public HttpRequest setBody(String body) {
        this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public HttpRequest withBaseUrl(String baseUrl) { return setBaseUrl(baseUrl); }

    public HttpRequest withPath(String path) { return setPath(path); }

    public HttpRequest withParams(Map<String, String> params) { return setParams(params); }

    @Override
    protected String getApiName() {
        return getFullUrl();
    }

    /** Called by the dispatcher with a successful request's status and body. */
    @Override
    protected void onResult(int code, String result) {
        deliver(code, result);
    }

    /** Called by the dispatcher with a failed request's status. */
    @Override
    protected void onFailure(int code, String result) {
        deliver(code, result);
    }

    private void deliver(int code, String body) {
        final DefaultHttpRequest result = new DefaultHttpRequest();
        result.code = code;
        result.body = body;
        result.message = body;
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
