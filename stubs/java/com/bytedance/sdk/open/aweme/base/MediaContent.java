/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): what a share carries: an ImageObject or a VideoObject. */
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
