package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

/**
 * What a Kwai post-share publishes: local media paths, a tag, extra info, fallback switch.
 */
public class PostShareMediaInfo {

    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
    public String mExtraInfo;
    public boolean mDisableFallback;
}
