/*
 * Serializes a parameter map with Gson into a JSON string, logs that string, and wraps it in an
 * OkHttp request body tagged with the UTF-8 JSON media type. Map values are serialized by their
 * runtime types.
 */
package com.cyrifen.rongcloud.net;

import com.google.gson.Gson;

import com.cyrifen.mana.log.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

/**
 * 创建json格式body
 */
public class JsonBodyBuilder {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    /**
     * 创建json格式body
     */
    public static RequestBody buildJsonBody(HashMap<String, Object> paramMap) {
        String strEntity = new Gson().toJson(paramMap);
        Logger2.log("!!! ###  RongCloud RetrofitUtil ", "strEntity：" + strEntity);
        return RequestBody.create(
                JSON_MEDIA_TYPE,
                strEntity);
    }

}
