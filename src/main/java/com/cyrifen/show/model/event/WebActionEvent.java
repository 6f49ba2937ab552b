/*
 * Pairs a channel action with a channel key, both strings; the constructor takes the action first
 * and the key second.
 */
package com.cyrifen.show.model.event;

public class WebActionEvent {
    /**
     * Package-private fields, so other classes in this package can bypass the getters and setters.
     */
    String channelAction;
    String channelKey;

    public WebActionEvent(String channelAction, String channelKey){
        this.channelAction = channelAction;
        this.channelKey = channelKey;
    }

    public String getChannelAction() {
        return channelAction;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelAction(String channelAction) {
        this.channelAction = channelAction;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

}
