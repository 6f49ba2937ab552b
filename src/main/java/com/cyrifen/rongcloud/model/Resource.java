package com.cyrifen.rongcloud.model;

/**
 * A value being loaded: its state, the data (if any), and on error the code and message.
 */
public class Resource<T> {
    public final ResultStatus status;
    public final T data;
    public final int code;
    public final String message;

    public Resource(ResultStatus status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResultStatus.SUCCESS, data, 200, null);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(ResultStatus.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(ResultStatus.LOADING, data, 0, null);
    }
}
