/*
 * Wraps one postcard string, taken from the constructor's card argument and replaceable through
 * setPostcard.
 */
package com.cyrifen.show.model.event;

public class UnityPetTravelMailboxServiceEvent {
    private String postcard;

    public UnityPetTravelMailboxServiceEvent(String card){
        this.postcard = card;
    }

    public String getPostcard() {
        return postcard;
    }

    public void setPostcard(String postcard) {
        this.postcard = postcard;
    }
}
