/*
 * Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): a filter kept in a directory; its name is the directory's
 * name. An animated filter also has its start and length on the stream (microseconds).
 */
package com.aliyun.svideo.sdk.external.struct.effect;

import java.io.File;

public class EffectFilter {
    private final String path;
    private long startTime;
    private long duration;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return new File(path).getName();
    }

    @Override
    public String toString() {
        return "EffectFilter{name=" + getName() + ", path=" + path + ", startTime=" + startTime + ", duration=" + duration + "}";
    }
}
