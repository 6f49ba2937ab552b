package com.cyrifen.http.model;

/**
 * The envelope every API answer comes in: error_code (200 means success), error_reason, the
 * payload in data and an optional debug_info.
 */
public class ApiResult<T> {

    private int error_code;
    private String error_reason;
    private String debug_info;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public void setDebug_info(String debug_info) {
        this.debug_info = debug_info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResult{error_code=" + error_code + ", error_reason='" + error_reason
                + "', debug_info='" + debug_info + "', data=" + data + '}';
    }
}
