package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;

import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;

/**
 * The Kwai open API as the share code uses it.
 */
public interface IKwaiOpenAPI {

    void setShowDefaultLoading(boolean show);

    void setAutoGotoMarket(boolean gotoMarket, boolean gotoMarketWhenNotSupport);

    void addKwaiAPIEventListerer(IKwaiAPIEventListener listener);

    void removeKwaiAPIEventListerer();

    String getOpenAPISessionId();

    boolean sendReq(SingleVideoPublish.Req req, Activity activity);
}
