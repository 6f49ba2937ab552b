package com.cyrifen.show.model.event;

/**
 * The pet's letter voice action: type is the menu index, state the action state.
 */
public class UnityPetLetterVoiceActionEvent {
    private final String type;
    private final String state;

    public UnityPetLetterVoiceActionEvent(String type, String state) {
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
