/*
 * Holds a single boolean from the constructor, read by isAdd and replaced by setAdd.
 */
package com.cyrifen.show.model.event;

public class VideoModifyEvent {
    private boolean isAdd;

    public VideoModifyEvent(boolean add){
        this.isAdd = add;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
