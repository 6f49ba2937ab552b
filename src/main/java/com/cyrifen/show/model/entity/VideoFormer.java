package com.cyrifen.show.model.entity;

/**
 * The video record the server answers with after an upload; callers use its id to set the cover.
 */
public class VideoFormer {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "VideoFormer{id=" + id + "}";
    }
}
