package com.cyrifen.show.model.event;

/**
 * The WeChat pay result as the wxapi entry activity receives it: the SDK's error code (0 is
 * success) and its text.
 */
public class PayWechatEvent {
    private final int errCode;
    private final String errMsg;

    public PayWechatEvent(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
