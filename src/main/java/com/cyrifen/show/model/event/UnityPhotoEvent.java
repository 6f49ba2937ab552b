package com.cyrifen.show.model.event;

/**
 * Unity took a photo; photoPath is the saved file.
 */
public class UnityPhotoEvent {
    private final String photoPath;

    public UnityPhotoEvent(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
