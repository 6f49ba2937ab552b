/* Stand-in for the Aliyun short-video SDK's import (com.aliyun.qupai.import_core): collects clips and output parameters into an editing project. */
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam videoParam);

    void addMediaClip(AliyunClip clip);

    /**
     * Writes the project file and returns its path, or null when it can't be written.
     */
    String generateProjectConfigure();

    void release();
}
