package com.cyrifen.show.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.mana.base.BaseApplication;

/**
 * The one OSS client of the "snapshow" bucket. Its endpoint is the System property
 * "snapshow.ossEndpoint" (else the app's API host), its keys the properties "snapshow.ossKeyId" and
 * "snapshow.ossKeySecret".
 */
public final class OssClientHolder {

    private static OSSClient snapshowClient;

    private OssClientHolder() {
    }

    public static synchronized OSSClient getSnapshowClient() {
        if (snapshowClient == null) {
            snapshowClient = new OSSClient(BaseApplication.getBaseApplication(),
                    System.getProperty("snapshow.ossEndpoint", HttpConfig.getBaseUrl()),
                    new OSSPlainTextAKSKCredentialProvider(System.getProperty("snapshow.ossKeyId", ""),
                            System.getProperty("snapshow.ossKeySecret", "")));
        }
        return snapshowClient;
    }
}
