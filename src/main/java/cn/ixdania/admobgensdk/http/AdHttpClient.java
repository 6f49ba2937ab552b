/*
 * Lazily creates one shared asynchronous HTTP client with its own thread pool and timeouts. Its
 * get method forwards a URL, a query map and a listener to that client.
 */
package cn.ixdania.admobgensdk.http;

import com.ciba.http.client.AsyncHttpClient;
import com.ciba.http.listener.HttpListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdHttpClient {

    private static AdHttpClient instance;

    private final AsyncHttpClient client;

    private AdHttpClient() {
        // Two core threads serve requests. Extra threads, up to ten in total, start only after
        // sixteen tasks are queued. When the pool is full, the oldest queued request is dropped
        // without running.
        ThreadPoolExecutor threadPool =
                new ThreadPoolExecutor(2, 10, 20L,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
        client = new AsyncHttpClient();
        client.setThreadPool(threadPool);
        client.setConnectTimeout(5000L);
        client.setReadTimeout(5000L);
    }

    /**
     * The check is repeated inside the class lock so that threads racing on the first call create
     * only one client.
     */
    public static AdHttpClient getInstance() {
        if (null == instance) {
            synchronized (AdHttpClient.class) {
                if (null == instance) {
                    instance = new AdHttpClient();
                }
            }
        }
        return instance;
    }


    /**
     * A null params map is replaced by an empty one, so the client always receives a map.
     */
    public void get(String url, Map<String, String> params, HttpListener listener) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        client.get(url, params, listener);
    }


}
