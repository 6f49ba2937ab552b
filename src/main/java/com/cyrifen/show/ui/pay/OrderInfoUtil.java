package com.cyrifen.show.ui.pay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds and signs an Alipay app-pay order string on the device (AliPayUtils.payOrderInfo).
 * Amount and subject are not known here; the orders the screens use come signed from the server.
 */
public class OrderInfoUtil {

    /**
     * The order parameters for the given app id; rsa2 picks the RSA2 (SHA256) sign type.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        params.put("biz_content", "{\"out_trade_no\":\"" + System.currentTimeMillis()
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * The parameters as key=value pairs joined by '&', values URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /**
     * "sign=" and the URL-encoded signature of the sorted, unencoded pairs.
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        String sign = RsaSigner.sign(join(params, false), privateKey, rsa2);
        return "sign=" + encode(sign == null ? "" : sign);
    }

    private static String join(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
