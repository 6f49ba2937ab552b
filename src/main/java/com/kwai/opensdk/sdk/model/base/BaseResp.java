package com.kwai.opensdk.sdk.model.base;

/**
 * Answer of the Kwai open API to a request: error code and message, the request's transaction.
 */
public class BaseResp {

    public int errorCode;
    public String errorMsg;
    public String transaction;
    private final String command;

    public BaseResp(String command, String transaction, int errorCode, String errorMsg) {
        this.command = command;
        this.transaction = transaction;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getCommand() {
        return command;
    }
}
