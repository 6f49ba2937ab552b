/*
 * Holds a UI state and an index, both as strings; the constructor stores its type argument as
 * state and uiIndex as index.
 */
package com.cyrifen.show.model.event;

public class UnityFunctionUIStateEvent {
    private String state;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String index;

    public UnityFunctionUIStateEvent(String type, String uiIndex){
        this.state = type;
        this.index = uiIndex;
    }

    public String getIndex() {
        return index;
    }

    public String getState() {
        return state;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setState(String state) {
        this.state = state;
    }
}
