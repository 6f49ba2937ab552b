package com.cyrifen.show.model.event;

/**
 * The pet's mailbox: type is the letter type (noletter, reply...), content the text written.
 */
public class UnityPetTravelMailboxStateEvent {
    private final String type;
    private final String content;

    public UnityPetTravelMailboxStateEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
