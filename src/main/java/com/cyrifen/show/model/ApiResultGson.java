/*
 * Turns a JSON response string into an ApiResult. There are two methods, and they differ only in
 * the class the data member is bound to: ImageFormer or VideoFormer. Each method reads the
 * top-level keys with org.json and passes the data member, as text, to one shared Gson instance.
 * Both return null for null or empty input. Otherwise the result keeps error code -1 unless the
 * JSON supplies a code and parsing finishes without an exception.
 */
package com.cyrifen.show.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.VideoFormer;

import org.json.JSONObject;

import java.lang.reflect.Modifier;

public class ApiResultGson {

    /**
     * Shared by both parsers. Fields marked final, transient or static are skipped when binding.
     * serializeNulls only affects writing JSON, not the fromJson calls here.
     */
    protected Gson gson = new GsonBuilder().
            excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,Modifier.STATIC)//不导出实体中被static，final，transient修饰的字段，可以同时修饰多个
            .serializeNulls().create();

    /**
     * 解析json为java对象
     */
    public ApiResult parseImageApiResult(String json_str){
        // Null or empty input gives null rather than an error result, so callers must check for
        // null.
        if(TextUtils.isEmpty(json_str)){
            return null;
        }

        ApiResult apiResult = new ApiResult();
        // This default stays when the key is absent, so a body without error_code reads as -1.
        apiResult.setError_code(-1);

        try {
            JSONObject jsonObject = new JSONObject(json_str);
            if(jsonObject.has("error_code")){
                apiResult.setError_code(jsonObject.getInt("error_code"));
            }
            if(jsonObject.has("error_reason")){
                apiResult.setError_reason(jsonObject.getString("error_reason"));
            }
            if(jsonObject.has("debug_info")){
                apiResult.setDebug_info(jsonObject.getString("debug_info"));
            }
            if(jsonObject.has("data")){
                // getString turns the data member back into text for Gson. If Gson cannot bind it
                // to ImageFormer, the exception goes to the catch below.
                apiResult.setData(gson.fromJson(jsonObject.getString("data"),ImageFormer.class));
            }

        } catch (Exception e) {
            // Any failure resets the code to -1; other fields set before the failing key are
            // kept, so the result may be partly filled.
            e.printStackTrace();
            apiResult.setError_code(-1);
        }

        return apiResult;
    }

    /**
     * 解析json为java对象
     */
    public ApiResult parseVideoApiResult(String json_str){
        if(TextUtils.isEmpty(json_str)){
            return null;
        }

        ApiResult apiResult = new ApiResult();
        apiResult.setError_code(-1);

        try {
            JSONObject jsonObject = new JSONObject(json_str);
            if(jsonObject.has("error_code")){
                apiResult.setError_code(jsonObject.getInt("error_code"));
            }
            if(jsonObject.has("error_reason")){
                apiResult.setError_reason(jsonObject.getString("error_reason"));
            }
            if(jsonObject.has("debug_info")){
                apiResult.setDebug_info(jsonObject.getString("debug_info"));
            }
            if(jsonObject.has("data")){
                // Same flow as the image parser; only the target class differs.
                apiResult.setData(gson.fromJson(jsonObject.getString("data"),VideoFormer.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
            apiResult.setError_code(-1);
        }

        return apiResult;
    }
}
