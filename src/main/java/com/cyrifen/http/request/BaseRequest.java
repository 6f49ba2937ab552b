package com.cyrifen.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.model.HttpHeaders;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to the app's API, built fluently and sent with execute. Parameters go in the query for
 * GET/DELETE and for requests with a JSON body, else in a form body. The answer's envelope is
 * parsed with Gson into the callback's data type and handed over on the main thread (or at once on
 * the calling thread for a sync request).
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /** Parameters sent with every request that does not set them itself. */
    public static final Map<String, String> COMMON_PARAMS = new ConcurrentHashMap<>();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private String baseUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;
    private boolean sign;
    private boolean encrypt;
    private boolean timeStamp;
    private boolean accessToken;
    private boolean sync;

    protected BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return self();
    }

    /**
     * Applies a config: its base URL and its common headers.
     */
    public R config(HttpConfig config) {
        baseUrl(HttpConfig.getBaseUrl());
        return headers(HttpConfig.commonHeaders());
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public R headers(HttpHeaders set) {
        headers.putAll(set);
        return self();
    }

    public R params(String name, String value) {
        params.put(name, value);
        return self();
    }

    public R upJson(String json) {
        this.json = json;
        return self();
    }

    /** Asks the app's interceptors to sign the parameters. */
    public R sign(boolean sign) {
        this.sign = sign;
        return self();
    }

    /** Marks the request for the app's interceptors to encrypt. */
    public R encrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return self();
    }

    /** Asks the app's interceptors to add a timestamp parameter. */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return self();
    }

    /** Asks the app's interceptors to add the access token parameter. */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return self();
    }

    /** A sync request runs on the calling thread and calls back before execute returns. */
    public R syncRequest(boolean sync) {
        this.sync = sync;
        return self();
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isTimeStamp() {
        return timeStamp;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public <T> void execute(HttpCallback<T> callback) {
        Call call = EasyHttp.getOkHttpClient().newCall(build());
        if (sync) {
            try (Response response = call.execute()) {
                deliver(callback, response);
            } catch (IOException e) {
                callback.onError(new ApiException(-1, e.getMessage(), e));
            }
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callback.onError(new ApiException(-1, e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(callback, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The flag asks for a sync request when true.
     */
    public <T> void execute(HttpCallback<T> callback, boolean sync) {
        syncRequest(sync).execute(callback);
    }

    private Request build() {
        String base = baseUrl == null ? HttpConfig.getBaseUrl() : baseUrl;
        HttpUrl resolved = url.startsWith("http:") || url.startsWith("https:") ? HttpUrl.get(url) : HttpUrl.get(base).resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad request URL: " + base + url);
        }
        Map<String, String> all = new LinkedHashMap<>(COMMON_PARAMS);
        all.putAll(params);
        boolean query = json != null || "GET".equals(method) || "DELETE".equals(method);
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            if (query) {
                urlBuilder.addQueryParameter(e.getKey(), value);
            } else {
                form.add(e.getKey(), value);
            }
        }
        RequestBody body = json != null ? RequestBody.create(JSON, json) : query ? null : form.build();
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body)
                .tag(BaseRequest.class, this);
        if (HttpHeaders.getUserAgent() != null) {
            builder.header("User-Agent", HttpHeaders.getUserAgent());
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build();
    }

    /**
     * Reads the envelope and calls back: onSuccess for any envelope, onError for an HTTP error
     * status or a body that is no envelope.
     */
    private <T> void deliver(HttpCallback<T> callback, Response response) {
        ApiResult<T> result;
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                fail(callback, new ApiException(response.code(), response.message(), null));
                return;
            }
            result = parse(body, callback.getDataType());
        } catch (Exception e) {
            fail(callback, new ApiException(-1, "Unreadable answer: " + e.getMessage(), e));
            return;
        }
        if (sync) {
            callback.onSuccess(result);
        } else {
            onMain(() -> callback.onSuccess(result));
        }
    }

    private <T> void fail(HttpCallback<T> callback, ApiException e) {
        if (sync) {
            callback.onError(e);
        } else {
            onMain(() -> callback.onError(e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> ApiResult<T> parse(String body, Type type) {
        JsonObject root = new JsonParser().parse(body).getAsJsonObject();
        ApiResult<T> result = new ApiResult<>();
        result.setError_code(root.has("error_code") ? root.get("error_code").getAsInt() : -1);
        result.setError_reason(text(root.get("error_reason")));
        result.setDebug_info(text(root.get("debug_info")));
        JsonElement data = root.get("data");
        if (data != null && !data.isJsonNull()) {
            // A String callback gets the data's JSON text when the data is not a plain value.
            result.setData(type == String.class && !data.isJsonPrimitive()
                    ? (T) data.toString() : (T) GSON.fromJson(data, type));
        }
        return result;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void onMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
