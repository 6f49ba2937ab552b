/*
 * Runs ApiRequests away from the caller's thread. enqueue posts a message to a dedicated
 * HandlerThread, whose handler passes each request to ThreadPoolManager. A pooled task then
 * performs the HTTP exchange and calls the request's listener. The dispatcher is a lazily created
 * singleton that starts its thread once.
 */
package com.prisatra.sdk.gamesdk.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.prisatra.sdk.gamesdk.SdkLog;

import java.net.HttpURLConnection;

/**
 * 请求分发
 * 创建单独的线程来发起请求
 */
public class RequestDispatcher {

    private static final String threadName = "com.prisatra.sdk.gamesdk.b.h";

    private HandlerThread thread = null;
    private Handler handler;
    private static volatile RequestDispatcher instance = null;

    /**
     * 私有构造
     */
    private RequestDispatcher() {

    }

    /**
     * 单例
     * @return RequestDispatcher
     */
    public static RequestDispatcher getInstance() {
        // Double-checked locking on the volatile instance creates one dispatcher and starts its
        // thread only once.
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                    instance.startThread();
                }
            }
        }
        return instance;
    }

    /**
     * 启动线程
     */
    private void startThread() {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Only messages with what 0 that carry an ApiRequest are handled; all
                        // others are dropped.
                        if (msg.obj != null && msg.obj instanceof ApiRequest) {
                            RequestDispatcher.this.dispatchAsync((ApiRequest) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 异步分发
     * @param request ApiRequest
     */
    private void dispatchAsync(final ApiRequest request) {
        // The handler thread only submits the work and returns, so it never waits on network I/O.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                performRequest(request);
            }
        });
    }

    /**
     * 执行请求
     * @param request ApiRequest
     */
    private void performRequest(ApiRequest request) {
        // startTime holds whole seconds since the epoch.
        request.startTime = System.currentTimeMillis() / 1000;
        String url = request.getApiName();
        // The prefix test is case-sensitive: "https:" gets HttpsUrlRequest, and anything else,
        // including "HTTPS:", gets HttpUrlRequest.
        AbstractHttpRequest conn = url.startsWith("https:")
                ? new HttpsUrlRequest(url) : new HttpUrlRequest(url);
        String msg = conn.execute(request);
        SdkLog.log(msg);
        // A request succeeds when the status is 200 or the returned text is non-empty. Downloads
        // return "success" or "fail", both non-empty, so they always reach onSuccess. A non-200
        // POST returns "" and goes to onError. The listener runs on the pool task's thread.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || !TextUtils.isEmpty(msg)) {
            request.listener.onSuccess(conn.getResponseCode(), msg);
        } else {
            if (TextUtils.isEmpty(conn.getResponseMessage())) {
                request.listener.onError(conn.getResponseCode(), "");
            } else {
                request.listener.onError(conn.getResponseCode(), conn.getResponseMessage());
            }
        }
    }

    /**
     * 队列
     * @param request ApiRequest
     */
    public void enqueue(ApiRequest request) {
        // Relies on handler having been created by startThread inside getInstance.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = request;
        handler.sendMessage(msg);
    }

}
