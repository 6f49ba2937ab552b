/* Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay): the answer to a wallet request; retCode 0 means done, -1 cancelled. */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
