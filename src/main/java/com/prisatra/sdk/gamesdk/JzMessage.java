package com.prisatra.sdk.gamesdk;

/**
 * The result of a game SDK init or verify, reported to IJzInitGameSdkCallback.
 */
public class JzMessage {
    private int code;
    private String message;

    public JzMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
