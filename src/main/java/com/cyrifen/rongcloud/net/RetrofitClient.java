/*
 * Builds one Retrofit instance on an OkHttp client that has two application interceptors and
 * 10-second connect, read and write timeouts. It uses Gson for bodies and ApiCallAdapterFactory
 * for call adaptation. AuthInterceptor adds the saved cookies and token to each outgoing request,
 * and CookieInterceptor stores any Set-Cookie values from responses. Both use the "net"
 * SharedPreferences file that NetManager also uses, so cookies saved from one response are sent on
 * later requests.
 */
package com.cyrifen.rongcloud.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrifen.mana.log.Logger2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求方法
 */
public class RetrofitClient {

    private Retrofit retrofit;
    private Context context;

    public RetrofitClient(Context context, String baseUrl) {
        this.context = context;

        // Interceptors run in the order added. AuthInterceptor rewrites the request first, and
        // CookieInterceptor then forwards it and sees the response before AuthInterceptor returns
        // it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(this.context))
                .addInterceptor(new CookieInterceptor(this.context))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Retrofit requires a base URL ending in "/", so one is appended: a URL ending in "api"
        // becomes one ending in "api/". An empty or null value is passed on unchanged.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
            baseUrl = baseUrl + "/";
        }

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .build();
    }

    /**
     * 创建服务方法
     */
    public <T> T createService(Class<T> service) {
        // Retrofit returns an implementation of the given interface whose methods issue calls
        // through this client and its interceptors.
        return retrofit.create(service);
    }


    public class AuthInterceptor implements Interceptor {
        private Context context;

        public AuthInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request.Builder request = chain.request().newBuilder();

            SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
            // getStringSet returns null when nothing is stored, so requests made before any
            // Set-Cookie response carry no Cookie header.
            HashSet<String> cookieSet = (HashSet<String>) sp.getStringSet("cookie_set", null);
            if (cookieSet != null) {
                for (String cookie : cookieSet) {
                    // Each saved string becomes its own Cookie header; for example, two saved
                    // values give two headers.
                    request.addHeader("Cookie", cookie);
                }
            }
            String headerAuth = sp.getString("header_auth", null);
            if (headerAuth != null) {
                request.addHeader("token", headerAuth);
            }

            // The token is logged as *** when present and as null when none is stored.
            Logger2.log("!!! ###  RongCloud RetrofitClient ", "token：" + (headerAuth != null ? "***" : null));
            return chain.proceed(request.build());
        }


    }

    public class CookieInterceptor implements Interceptor {
        private Context context;

        public CookieInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // The request passes through unchanged; only the response is inspected.
            Response originalResponse = chain.proceed(request);

            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                //注意这边，获取到set-cookie字段，因为有可能有很多，所以用了Set<String>
                HashSet<String> cookieSet = new HashSet<>(originalResponse.headers("Set-Cookie"));
                // The new set replaces the whole saved set rather than merging with it. Cookies
                // missing from the latest Set-Cookie response are therefore dropped from later
                // requests.
                SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putStringSet("cookie_set", cookieSet);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so AuthInterceptor already reads the new set on the next request.
                edit.apply();
            }
            return originalResponse;
        }
    }
}
