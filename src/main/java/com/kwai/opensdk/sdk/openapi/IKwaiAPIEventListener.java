package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

/**
 * Receives the answer to each request sent through IKwaiOpenAPI.
 */
public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
