/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): the editor's clip list, through which transitions are set. */
package com.aliyun.svideo.sdk.external.struct;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;

import java.util.List;

public interface AliyunIClipConstructor {
    List<AliyunClip> getAllClips();
}
