package com.cyrifen.show.model.event;

/**
 * The album pick Unity asked for; path describes the picked item.
 */
public class UnityAlubmEvent {
    private final String path;

    public UnityAlubmEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
