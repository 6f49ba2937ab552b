package com.cyrifen.base.model;

/**
 * A piece of music on the device, as the editor's music lists and choosers use it.
 */
public class MusicItem {
    public int id;
    public String title;
    public String displayName;
    public String name;
    public String path;
    /** Length in milliseconds. */
    public int duration;
    public String artist;
    public String musicId;
    public long size;
    private String sortLetter;

    public String getPath() {
        return path;
    }

    /**
     * @return the name, or the title when no name was set
     */
    public String getName() {
        return name != null ? name : title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
