/* Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): an effect track (here the dubbing music): its file, id, start time (ms) and volume weight (0-100). */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectBean {
    private int id;
    private String path;
    private long startTime;
    private int weight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
