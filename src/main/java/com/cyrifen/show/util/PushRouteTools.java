package com.cyrifen.show.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

/**
 * Opens a banner's or a push message's link. A link whose path is one of the app's routes
 * (/app/idol, /app/video, /app/shop, /app/rmbgift, /app/gl_signup, /app/newLuckBag) opens that
 * screen, as does a banner type naming one of them (type "idol" with the idol id as code); any
 * other web link opens in the app's web page.
 */
public final class PushRouteTools {

    private PushRouteTools() {
    }

    /**
     * @param url  the link, e.g. "https://shop.example/app/shop?goodsid=3"; may be empty when type
     *             names the screen
     * @param type the banner's kind, e.g. "idol"; it goes to the web page as its channel type
     * @param code the id that kind needs, e.g. the idol id; the web page's channel key
     */
    public static void openUrl(Context context, String url, String type, String code) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String route = uri == null ? null : uri.getPath();
        if (!isAppRoute(route) && !TextUtils.isEmpty(type)) route = "/app/" + type;
        if (isAppRoute(route)) {
            openRoute(context, route, uri, code);
        } else if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            ARouter.getInstance().build("/app/WebViewActivity", "app")
                    .withString("title", "")
                    .withString("url", url)
                    .withString("channeltype", type)
                    .withString("channelkey", code)
                    .navigation(context);
        }
    }

    /**
     * A push's body is the push service's JSON message; its "extra" map carries the link as
     * "url", "type" and "code". A body without them opens nothing.
     */
    public static void handleUmengPush(Context context, String body) {
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject extra = new JSONObject(body).optJSONObject("extra");
            if (extra == null) return;
            openUrl(context, extra.optString("url"), extra.optString("type"), extra.optString("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAppRoute(String route) {
        return "/app/idol".equals(route) || "/app/video".equals(route) || "/app/shop".equals(route)
                || "/app/rmbgift".equals(route) || "/app/gl_signup".equals(route) || "/app/newLuckBag".equals(route);
    }

    /** The id comes from the link's query (idolid, videoid, goodsid) or else from code. */
    private static void openRoute(Context context, String route, Uri uri, String code) {
        Postcard postcard = ARouter.getInstance().build(route, "app");
        String key = "/app/idol".equals(route) ? "idolid" : "/app/video".equals(route) ? "videoid"
                : "/app/shop".equals(route) ? "goodsid" : null;
        if (key != null) {
            String id = uri == null ? null : uri.getQueryParameter(key);
            try {
                postcard.withInt(key, Integer.parseInt(TextUtils.isEmpty(id) ? code : id));
            } catch (NumberFormatException e) {
                return;
            }
        }
        postcard.navigation(context);
    }
}
