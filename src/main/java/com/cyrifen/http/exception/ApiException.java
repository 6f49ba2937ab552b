package com.cyrifen.http.exception;

/**
 * A request that got no API answer: the code is the HTTP status, or -1 when the connection
 * failed or the body could not be read.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return getCode();
    }
}
