package com.cyrifen.show.util2;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes request and signature parameters as UTF-8; objects are encoded as their JSON.
 */
public class ParamEncoder {

    /**
     * @return the encoded text; "" for null
     */
    public static String encode(Object value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value instanceof String ? (String) value : JSON.toJSONString(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
