/*
 * Keeps one process-wide NetManager that owns the RetrofitClient built for HttpConfig's base URL.
 * It also reads and writes the auth token and two version strings in the private "net"
 * SharedPreferences file. RetrofitClient's interceptors read the same file and the "header_auth"
 * and "cookie_set" keys on every request. So setHeaderAuth and clearAuth change what later
 * requests send without rebuilding the client.
 */
package com.cyrifen.rongcloud.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrifen.http.HttpConfig;

/**
 *
 * 主要负责单例 RetrofitClient
 *
 */
public class NetManager {
    private static final String TAG = "HttpClientManager";
    /**
     * This is the Context from the first getInstance call; later calls never replace it. Every
     * getter and setter opens the "net" preferences through it.
     */
    private Context context;
    private RetrofitClient retrofitClient;
    private static volatile NetManager instance;

    private NetManager(Context context) {
        this.context = context;
        // The single RetrofitClient and its interceptors are built once here, on the app server.
        retrofitClient = new RetrofitClient(context, HttpConfig.getBaseUrl());
    }

    /**
     * 双重检测的单例
     */
    public static NetManager getInstance(Context context) {
        // The unlocked first check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building a client.
        // Because the field is volatile, other threads see a fully built object.
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 获取RetrofitClient对象
     */
    public RetrofitClient getRetrofitClient() {
        return retrofitClient;
    }

    /**
     * 获取headerToken
     */
    public String getHeaderAuth() {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        // Returns null when no token has been stored, or after clearAuth has run.
        return sp.getString("header_auth", null);
    }

    /**
     * 获取资源版本
     */
    public String getVersionResource() {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        return sp.getString("version_resource", null);
    }

    /**
     * 获取Unity版本
     */
    public String getVersionUnity() {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        return sp.getString("version_unity", null);
    }

    /**
     * 设置资源版本
     *
     */
    public void setVersionResource(String versionResource) {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("version_resource", versionResource);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is not used here.
        edit.commit();
    }

    /**
     * 设置Unity版本
     *
     */
    public void setVersionUnity(String versionUnity) {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("version_unity", versionUnity);
        edit.commit();
    }

    /**
     * 设置headerToken
     *
     */
    public void setHeaderAuth(String headerAuth) {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("header_auth", headerAuth);
        edit.commit();
    }

    /**
     * Removes the token and the cookies saved by CookieInterceptor. The next request then carries
     * neither a token header nor Cookie headers, until a response sets new cookies.
     */
    public void clearAuth() {
        SharedPreferences sp = context.getSharedPreferences("net", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("header_auth");
        edit.remove("cookie_set");
        edit.commit();
    }


}
