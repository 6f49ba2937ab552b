package com.cyrifen.show.util2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static final String stripBom(String jsonData) {
        if (TextUtils.isEmpty(jsonData)){
            return jsonData;
        }
        // Only one leading U+FEFF byte-order mark is removed; text without it is returned
        // unchanged.
        if (jsonData.startsWith("\ufeff")){
            return jsonData.substring(1);
        }
        return jsonData;
    }

    public static boolean optBoolean(JSONObject json, String key) throws JSONException {
        // Only absence defaults to false; a present value that getBoolean cannot read as a
        // boolean, such as "yes", throws JSONException.
        if (json.has(key)){
            return json.getBoolean(key);
        }
        return false;
    }
    public static double optDouble(JSONObject json, String key) throws JSONException {
        if (json.has(key)){
            // getString turns a number into its text, so 3.5 is read as "3.5" and parsed back;
            // only an empty string gives 0.
            if (TextUtils.isEmpty(json.getString(key))){
                return 0.0f;
            }
            return Double.valueOf(json.getString(key));
        }
        return 0.0f;
    }
    public static float optFloat(JSONObject json, String key) throws JSONException {
        if (json.has(key)){
            if (TextUtils.isEmpty(json.getString(key))){
                return 0.0f;
            }
            return Float.valueOf(json.getString(key));
        }
        return 0.0f;
    }
    public static int optInt(JSONObject json, String key) throws JSONException {
        if (json.has(key)){
            if (TextUtils.isEmpty(json.getString(key))){
                return 0;
            }
            // getInt also reads numeric strings, so "42" returns 42.
            return json.getInt(key);
        }
        return 0;
    }
    public static long optLong(JSONObject json, String key) throws JSONException {
        if (json.has(key)){
            if (TextUtils.isEmpty(json.getString(key))){
                return 0;
            }
            return json.getLong(key);
        }
        return 0;
    }

    public static boolean hasContent(JSONObject json, String key) throws JSONException {
        // key存在，且值不是空字符串、空数组、空字典，就认为有内容
        if (json.has(key)){
            // Arrays and objects come back as their JSON text, so an empty array reads as "[]" and
            // is caught by the text comparisons below; a string value "[]" is treated the same
            // way.
            String content = json.getString(key);
            if (TextUtils.isEmpty(content)){
                return false;
            }
            if (content.equals("[]")){
                return false;
            }
            if (content.equals("{}")){
                return false;
            }
            return true;
        }
        return false;
    }

    public static String optString(JSONObject json, String key) throws JSONException {
        if (json.has(key)){
            String string = json.getString(key);
            if (TextUtils.isEmpty(string)){
                return "";
            }
            return string;
        }
        return "";
    }
    public static String optArrayString(JSONObject json, String key) throws JSONException {
        // 缺失、空字符串或空字典都按空数组 "[]" 返回
        if (json.has(key)){
            String string = json.getString(key);
            if (TextUtils.isEmpty(string)){
                return "[]";
            }
            // An empty object is returned as "[]", so a caller that parses the result as an array
            // gets an empty array rather than a parse error.
            if (string.equals("{}")){
                return "[]";
            }
            return string;
        }
        return "[]";
    }

    /**
     * Same result as hasContent, so a key whose value is an empty array reports false.
     */
    public static boolean hasKey(JSONObject json, String key) throws JSONException {
        return hasContent(json, key);
    }

    public static String getString(JSONObject json, String key) throws JSONException {
        return optString(json, key);
    }

    public static int getInt(JSONObject json, String key) throws JSONException {
        return optInt(json, key);
    }

    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        return optBoolean(json, key);
    }
}
