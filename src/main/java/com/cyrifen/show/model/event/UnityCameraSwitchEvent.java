package com.cyrifen.show.model.event;

/**
 * The camera in use after a switch: "0" front, "1" back.
 */
public class UnityCameraSwitchEvent {
    private final String cameraType;

    public UnityCameraSwitchEvent(String cameraType) {
        this.cameraType = cameraType;
    }

    public String getCameraType() {
        return cameraType;
    }
}
