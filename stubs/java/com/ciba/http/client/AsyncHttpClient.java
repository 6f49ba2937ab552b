/* Stand-in for the Ciba HTTP client (com.ciba.http): runs GET requests with HttpURLConnection on the given thread pool. */
package com.ciba.http.client;

import android.net.Uri;

import com.ciba.http.listener.HttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class AsyncHttpClient {
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setThreadPool(ExecutorService pool) {
        this.pool = pool;
    }

    public void setConnectTimeout(long millis) {
        connectTimeout = (int) millis;
    }

    public void setReadTimeout(long millis) {
        readTimeout = (int) millis;
    }

    public void get(final String url, final Map<String, String> params, final HttpListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    Uri.Builder uri = Uri.parse(url).buildUpon();
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        uri.appendQueryParameter(p.getKey(), p.getValue());
                    }
                    conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                    conn.setConnectTimeout(connectTimeout);
                    conn.setReadTimeout(readTimeout);
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    if (code < 400) {
                        listener.onRequestSuccess(out.toString("UTF-8"));
                    } else {
                        listener.onRequestFailed(code, out.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    listener.onRequestFailed(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
