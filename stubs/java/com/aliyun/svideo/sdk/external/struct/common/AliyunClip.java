/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): a media clip of an editing project. */
package com.aliyun.svideo.sdk.external.struct.common;

public abstract class AliyunClip {
    protected String source;
}
