package com.cyrifen.show.model.event;

/**
 * The pet's voice command: type "0" starts and "1" ends recognition, state "0" plays and "1" stops the sound.
 */
public class UnityPetVoiceActionEvent {
    private final String type;
    private final String state;

    public UnityPetVoiceActionEvent(String type, String state) {
        this.type = type;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
