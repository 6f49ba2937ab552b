package com.cyrifen.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads each answer's body and lets a subclass note logins and deal with an expired token: when
 * isTokenExpired says so, the answer handleExpiredResponse gives (e.g. the request retried with a
 * new token) replaces the original one, unless it gives null.
 */
public abstract class BaseExpiredInterceptor implements Interceptor {

    public abstract boolean isTokenExpired(Response response, String bodyString);

    public abstract Response handleExpiredResponse(Interceptor.Chain chain, String bodyString);

    public abstract void handleLoginResponse(String url, String bodyString);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String bodyString = body.string();
        response = response.newBuilder().body(ResponseBody.create(body.contentType(), bodyString)).build();
        handleLoginResponse(request.url().toString(), bodyString);
        if (isTokenExpired(response, bodyString)) {
            Response renewed = handleExpiredResponse(chain, bodyString);
            if (renewed != null) {
                return renewed;
            }
        }
        return response;
    }
}
