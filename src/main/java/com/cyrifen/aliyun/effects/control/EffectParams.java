package com.cyrifen.aliyun.effects.control;

/**
 * The parameters of an effect change sent by a chooser (e.g. a music crop).
 */
public class EffectParams {
    public int musicId;
    public EditorTab editorPage;
    public int volume;
    public long streamStartTime;
    public long streamEndTime;
    public long startTime;
    public long endTime;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
