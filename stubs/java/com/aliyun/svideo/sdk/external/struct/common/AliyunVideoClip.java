/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): a video clip cut from startTime to endTime (milliseconds). */
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunVideoClip extends AliyunClip {
    private long startTime;
    private long endTime;

    public static class Builder {
        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            clip.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            clip.endTime = endTime;
            return this;
        }

        public AliyunVideoClip build() {
            return clip;
        }
    }
}
