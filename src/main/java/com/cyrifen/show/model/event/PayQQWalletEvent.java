package com.cyrifen.show.model.event;

/**
 * The QQ wallet pay result as CallbackActivity receives it: the SDK's return code (0 is success)
 * and its text.
 */
public class PayQQWalletEvent {
    private final int retCode;
    private final String retMsg;

    public PayQQWalletEvent(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
