/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): how a video fits its frame (SCALE keeps it whole with bars, FILL crops to fill). */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
