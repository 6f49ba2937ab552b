package com.cyrifen.http.interceptor;

import com.cyrifen.http.request.BaseRequest;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets a subclass add parameters (timestamp, access token, sign) to the requests that ask for
 * them with sign/timeStamp/accessToken(true). The parameters, sorted by name, come from the form
 * body or else from the query, and go back where they came from.
 */
public abstract class BaseInterceptor<T extends BaseInterceptor<T>> implements Interceptor {

    private final ThreadLocal<Request> request = new ThreadLocal<>();

    public abstract TreeMap<String, String> appendParams(TreeMap<String, String> paramsMap);

    /** The request being handled. */
    public Request getRequest() {
        return request.get();
    }

    private BaseRequest<?> options() {
        return getRequest().tag(BaseRequest.class);
    }

    public boolean isSignEnabled() {
        return options() != null && options().isSign();
    }

    public boolean isTimestampEnabled() {
        return options() != null && options().isTimeStamp();
    }

    public boolean isAccessTokenEnabled() {
        return options() != null && options().isAccessToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        this.request.set(request);
        if (!isSignEnabled() && !isTimestampEnabled() && !isAccessTokenEnabled()) {
            return chain.proceed(request);
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : appendParams(params).entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            HttpUrl.Builder builder = url.newBuilder().query(null);
            for (Map.Entry<String, String> e : appendParams(params).entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        this.request.set(request);
        return chain.proceed(request);
    }
}
