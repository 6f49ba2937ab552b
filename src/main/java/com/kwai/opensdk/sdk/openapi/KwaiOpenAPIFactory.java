package com.kwai.opensdk.sdk.openapi;

import android.content.Context;

public class KwaiOpenAPIFactory {
    /**
     * Don't new me, use the static
     * createKwaiOpenAPI(context, appId) instead.
     */
    private KwaiOpenAPIFactory() {
        throw new RuntimeException(
                KwaiOpenAPIFactory.class.getSimpleName() +
                " should not be instantiated");
    }

    /**
     * Create kwaiOpenAPIImpl with the appId and context.
     * @param context application context
     * @param appId the appId
     * @return IKwaiOpenAPI the kwaiOpenAPIImpl
     */
    public static IKwaiOpenAPI createKwaiOpenAPI(Context context, String appId) {
        return new KwaiOpenAPIImpl(context, appId);
    }
}
