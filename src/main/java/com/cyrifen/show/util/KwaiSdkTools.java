/*
 * Builds the OAuth access-token URL from grant type, app id, app secret and authorization code,
 * fetches it with the SDK's NetworkUtil, and returns the raw response text. parseOpenId then reads
 * the open_id field from that text, so the two static methods are meant to be called in that
 * order.
 */
package com.cyrifen.show.util;

import com.kwai.opensdk.sdk.utils.NetworkUtil;
import com.cyrifen.mana.log.Logger2;

import org.json.JSONObject;

/**
 * OpenSDK工具类
 */
public class KwaiSdkTools {

    protected static final String TAG = "!!! ###  KwaiSdkTools ";
    protected static final boolean DEBUG = true;
    public static final int MAX_RETRY_TIMES = 5;
    private static final String ACCESS_TOKEN_BASE_URL = "https://open.kuaishou.com";

    /**
     * 构建获取access_token的url
     */
    private static String buildAccessTokenUrl(String grantType, String appId, String appSecret, String authorizationCode) {
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(ACCESS_TOKEN_BASE_URL)
                .append("/oauth2/access_token")
                .append("?")
                .append("grant_type=")
                .append(grantType)
                .append("&app_id=")
                .append(appId)
                .append("&app_secret=")
                .append(appSecret)
                .append("&code=")
                .append(authorizationCode);
        return urlSb.toString();
    }

    public static String fetchOpenId(String code) {
        String url = buildAccessTokenUrl("authorization_code", "YOUR_KWAI_APP_ID", "YOUR_KWAI_APP_SECRET", code);
        // The GET is made with no extra parameters or headers, and the response text is returned
        // without any checks.
        String result = NetworkUtil.get(url, null, null);
        Logger2.log(DEBUG, TAG, "getOpenIdByNetwork code：" + code);
        return result;
    }

    public static String parseOpenId(String result) {
        String openId = null;
        try {
            // Any parse failure or a missing open_id key is caught and logged, and null is
            // returned in that case.
            JSONObject jsonObject = new JSONObject(result);
            openId = jsonObject.getString("open_id");
            Logger2.log(DEBUG, TAG, "getKwaiInfo openId：" + openId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "getKwaiInfo Exception=" + e.toString());
        }
        return openId;
    }
}
