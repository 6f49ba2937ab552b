/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): the Douyin app's answer to a request; getType tells which (2 sign-in, 4 share). */
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
