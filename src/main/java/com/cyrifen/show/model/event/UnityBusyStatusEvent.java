/*
 * Holds a busy state as a String rather than a boolean, so any text, including null, is stored
 * unchanged.
 */
package com.cyrifen.show.model.event;

public class UnityBusyStatusEvent {
    private String isBusy;

    public UnityBusyStatusEvent(String busyState){
        this.isBusy = busyState;
    }

    public String getIsBusy() {
        return isBusy;
    }

    public void setIsBusy(String isBusy) {
        this.isBusy = isBusy;
    }
}
