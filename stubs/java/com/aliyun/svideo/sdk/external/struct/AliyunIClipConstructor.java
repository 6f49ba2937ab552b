/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): the editor's clip list, through which transitions are set. */
package com.aliyun.svideo.sdk.external.struct;

public interface AliyunIClipConstructor {
}
