/*
 * Static helpers for the SDK: JSON field readers with fallbacks, two parameter encoders, two
 * throttles, a network check, a link router, and three ways to post a parameter map to a path
 * under SdkConfig.baseUrl through RequestDispatcher. The three posting methods build and enqueue
 * the request the same way and differ only in their result callback. postJsonRequest logs a
 * success, postJsonRetry stores the failed request's parameters as JSON in the saved ad status
 * through appendAdStatus, and postJsonSilently ignores the result. The two throttles keep their
 * last-call times in static fields shared by every caller.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.tencent.smtt.sdk.WebView;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {

    /**
     * Both times start at 0, so the first call to each throttle passes.
     */
    private static long lastRequestTime = 0L;
    private static long lastClickTime = 0L;

    // jsonutils
    public static int getIntOrDefault(JSONObject jsonObject, String name) {
        // Returns -1 both when the key is absent and when its value can't be read as an int, so a
        // stored -1 looks the same as a missing one.
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getInt(name);
            }
        } catch (JSONException ignore) {
        }
        return -1;
    }
    public static String currentTimestampString() {
        // Counts in units of 100 ms rather than milliseconds; for example, 12,345 ms gives "123".
        return String.valueOf(System.currentTimeMillis()/100);
    }

    public static String joinInts(int a, int b, int c) {
        String target = "";
        // Starting from a String makes + concatenate instead of add, so 1, 23 and 4 give "1234",
        // not 28.
        target = target + a + b + c;
        return target;
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    //将MAP形式的参数，转化为a=1&b=2的URL参数
    public static StringBuffer  encodeUrlParams(Map<String, String> params, String charset) {
        StringBuffer post = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                // Values are URL-encoded and keys are not, in the map's iteration order; for
                // example, a=1 and b="x y" give "a=1&b=x+y".
                post.append(name).append("=").append(URLEncoder.encode(entry.getValue(), charset));
                post.append("&");
            }
            // Drops the trailing "&". For an empty map, deleteCharAt(-1) throws, the catch
            // swallows it, and an empty buffer is returned.
            post.deleteCharAt(post.length()-1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return post;
    }


    public static void postJsonRequest(Context context, String url, Map<String, String> params) {
        final String json = "{" +
                toJsonString(params, "utf-8").toString() +
                "}";

        // Logs only on HTTP 200 with a body whose "code" is "0". Any other response passes
        // silently, and a body that fails to parse is logged as an exception.
        HttpRequest httpRequest = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest request) {
                if (request.code == 200) {
                    try {
                        JSONObject object = new JSONObject(request.body.toString());
                        if ("0".equals(object.getString("code"))) {
                            SdkLog.log("------>>>>>>>>gamecenter" + url + "-------->");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLog.log(e.getMessage() + "----gamecenter >Exception");
                        return;
                    }
                }
            }
        });
        // The request carries the params map itself, at the path url resolved against
        // SdkConfig.baseUrl.
        httpRequest.setBaseUrl(SdkConfig.baseUrl).setPath(url).setParams(params);
        RequestDispatcher.getInstance().enqueue(httpRequest);
        return;
    }

    public  static void postJsonRetry(final Context context, final String url, final Map<String, String> params) {
        // The JSON copy of the parameters is built before sending because the failure paths below
        // store it.
        final String json = "{" +
                toJsonString(params, "utf-8").toString() +
                "}";

        final HttpRequest httpRequest = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest request) {
                if (request.code == 200) {
                    try {
                        JSONObject object = new JSONObject(request.body.toString());
                        // Three outcomes end in appendAdStatus: HTTP 200 with a "code" other than
                        // "0" (here), a body that throws while parsing (the catch falls through to
                        // the call after the if), and any status other than 200.
                        if ("0".equals(object.getString("code"))) {
                            Log.i("SDKDEVREQ","------>>>>>>>>请求成功"+ url + "-------->"+params.get("type"));
                            return;
                        }
                        appendAdStatus(json, context);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLog.log(e.getMessage() + "---->JSONException");
                    }
                }
                appendAdStatus(json, context);


            }
        });
        httpRequest.setBaseUrl(SdkConfig.baseUrl).setPath(url).setParams(params);
        RequestDispatcher.getInstance().enqueue(httpRequest);
        return ;
    }


    public static void appendAdStatus(String json, Context context) {
        String last = AdPreferences.getAdStatus(context);
        // With nothing stored yet, a failed {"type":"1"} is saved alone; a second failure
        // {"type":"2"} makes it {"type":"1"},{"type":"2"}, with no surrounding brackets.
        String appendString = "default".equals(last) ? json : last + "," + json;
        AdPreferences.setAdStatus(context, appendString);
    }

    public static String getStringOrEmpty(JSONObject obj, String name) {
        try {
            if (obj.has(name)) {
                return obj.getString(name).trim();
            }
        } catch (JSONException ignore) {
        }
        return "";
    }

    public static StringBuffer toJsonString(Map<String, String> params, String code) {
        StringBuffer post = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                // Keys are quoted as they are; values are URL-encoded and then quoted. For
                // example, type="a b" becomes "type":"a+b". An empty map throws on
                // deleteCharAt(-1) below, which is caught, so callers end up with "{}".
                post.append("\""+name+"\"").append(":").append("\"").append(URLEncoder.encode(entry.getValue(), code)).append("\"").append(",");
            }
            post.deleteCharAt(post.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * The time is recorded even when the call is rejected, so calls kept 800 ms apart fail after
     * the first: the gap to the previous call, not to the last passing one, is what counts.
     */
    public static boolean passesClickThrottle() {
        long now = System.currentTimeMillis();
        boolean passes = now - lastClickTime >= 1000;
        lastClickTime = now;
        return passes;
    }

    public static boolean passesRequestThrottle() {
        long now = System.currentTimeMillis();
        // Same rule as the click throttle, with a 1500 ms gap and its own last-call time.
        boolean passes = now - lastRequestTime >= 1500;
        lastRequestTime = now;
        return passes;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, or a null context, the result is false rather than an exception.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            return false;
        }
        return activeNetwork.isConnected();
    }

    /**
     * 发送请求，不处理返回结果
     */
    public static void postJsonSilently(Context context, String url, Map<String, String> params) {
        final String json = "{" +
                toJsonString(params, "utf-8").toString() +
                "}";
        HttpRequest httpRequest = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest request) {
                // The response code is read and discarded, so no outcome is acted on.
                int responseCode = request.code;
            }
        });
        httpRequest.setBaseUrl(SdkConfig.baseUrl).setPath(url).setParams(params);
        RequestDispatcher.getInstance().enqueue(httpRequest);
        return;
    }


    /**
     * Loads a link on the game's own host in the game's web view, which carries the app's JS bridge; any other
     * http(s) link opens in the browser instead.
     */
    public static void openLink(Activity activity, WebView webView, String gameUrl, String link) {
        // The host is null when gameUrl is empty or has no host. No link then matches it, and an
        // http(s) link goes to the browser branch.
        String host = TextUtils.isEmpty(gameUrl) ? null : Uri.parse(gameUrl).getHost();
        // Hosts are compared ignoring letter case, so hosts that differ only in case still load in
        // the web view.
        if (host != null && link != null && host.equalsIgnoreCase(Uri.parse(link).getHost())) {
            webView.loadUrl(link);
        } else if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
            try {
                // Errors from starting the browser, such as ActivityNotFoundException when no app
                // can open the link, are swallowed.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception ignore) {
            }
        }
    }
}
