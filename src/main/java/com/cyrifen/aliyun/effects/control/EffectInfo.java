package com.cyrifen.aliyun.effects.control;

/**
 * One effect chosen in the editor (filter, animated filter or music), with its time range.
 */
public class EffectInfo {
    public EditorTab type;
    public int id;
    public String name;
    /** Music volume weight, 0-100. */
    public int musicWeight;
    /** Start on the edited stream. */
    public long startTime;
    /** Length of the edited stream. */
    public long streamDuration;
    /** Range taken from the source (e.g. the music file). */
    public long sourceStartTime;
    public long sourceEndTime;
    /** Colour marking an animated filter's segment on the timeline. */
    public int overlayColor;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
