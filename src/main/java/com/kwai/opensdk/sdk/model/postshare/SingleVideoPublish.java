package com.kwai.opensdk.sdk.model.postshare;

/**
 * The "publish one video" command of the Kwai open API.
 */
public class SingleVideoPublish {

    public static final String COMMAND = "SingleVideoPublish";

    public static class Req {
        public String sessionId;
        public String transaction;
        public String mCover;
        public PostShareMediaInfo mediaInfo;
    }
}
