package com.cyrifen.show.model.event;

/**
 * Unity asks for the text input dialog of the given type.
 */
public class UnityInputDialogEvent {
    private final String type;

    public UnityInputDialogEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
