/*
 * Adds request parameters before a request is sent: a millisecond timestamp, the current session's
 * access token and a signature, each only when its flag on the base interceptor is on. The
 * signature is computed last, over the sorted map that already holds the timestamp and token, so
 * it does not cover itself.
 */
package com.cyrifen.show.util;

import com.cyrifen.http.SessionManager;
import com.cyrifen.http.interceptor.BaseInterceptor;
import com.cyrifen.http.util.HttpCharsets;
import com.cyrifen.http.util.HttpLog;
import com.cyrifen.show.common.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public class SignedRequest extends BaseInterceptor<SignedRequest> {

    /**
     * The signed text is the fixed prefix POST, then the full request URL, then key=value& for
     * each entry in ascending key order; {b=2, a=1} gives POST<url>a=1&b=2&. The text is
     * URL-decoded, or kept as it is if the charset is unsupported.
     */
    private String buildSignature(TreeMap<String, String> paramsMap) {

        StringBuilder paramBuilder = new StringBuilder();
        String apiPath=getRequest().url().toString();
        paramBuilder.append("POST").append(apiPath);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            paramBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String sign=paramBuilder.toString();
        try {
            sign= URLDecoder.decode(sign, HttpCharsets.DEFAULT_CHARSET.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpLog.log(sign);
        return SignUtils.sign(sign);
    }


    @Override
    public TreeMap<String, String> appendParams(TreeMap<String, String> paramsMap) {
        if (isTimestampEnabled())
            paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (isAccessTokenEnabled())
            paramsMap.put("accessToken", SessionManager.getInstance().getSession().getAccessToken());
        if (isSignEnabled())
            paramsMap.put("sign", buildSignature(paramsMap));
        return paramsMap;
    }
}
