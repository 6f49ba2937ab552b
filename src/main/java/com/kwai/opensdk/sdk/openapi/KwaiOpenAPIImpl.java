package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;

import java.util.UUID;

/**
 * Stand-in for the Kwai open API: the Kuaishou app can't be had here, so every request is answered
 * at once with "not installed" and nothing is shared.
 */
class KwaiOpenAPIImpl implements IKwaiOpenAPI {

    static final int ERR_NOT_INSTALLED = -1005;
    private final String sessionId = UUID.randomUUID().toString();
    private IKwaiAPIEventListener listener;

    KwaiOpenAPIImpl(Context context, String appId) {
    }

    @Override
    public void setShowDefaultLoading(boolean show) {
    }

    @Override
    public void setAutoGotoMarket(boolean gotoMarket, boolean gotoMarketWhenNotSupport) {
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        listener = null;
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public boolean sendReq(SingleVideoPublish.Req req, Activity activity) {
        if (listener != null) {
            listener.onRespResult(new BaseResp(SingleVideoPublish.COMMAND, req.transaction, ERR_NOT_INSTALLED, "Kuaishou app not installed"));
        }
        return false;
    }
}
