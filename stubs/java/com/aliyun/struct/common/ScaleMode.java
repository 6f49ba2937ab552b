/* Stand-in for the Aliyun short-video SDK's older scale mode (com.aliyun.struct): LB (letterbox) keeps the whole picture, as VideoDisplayMode.SCALE. */
package com.aliyun.struct.common;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

public enum ScaleMode {
    LB(VideoDisplayMode.SCALE);

    public final VideoDisplayMode displayMode;

    ScaleMode(VideoDisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
