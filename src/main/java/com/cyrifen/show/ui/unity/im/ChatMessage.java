/*
 * Holds one chat message envelope: a type string, message id, timestamp, horn flag and a body that
 * is either a ChatPayload or a ChatPayload2. Each constructor sets only one of the two bodies, so
 * the other stays null until its setter is used. Constructors without a timestamp leave it 0, and
 * horn is false until setHorn is called.
 */
package com.cyrifen.show.ui.unity.im;

public class ChatMessage {
    private String type;
    private String messageId;
    private long timestamp;
    private ChatPayload payload;
    /**
     * Second body slot, filled instead of payload by the ChatPayload2 constructors; readers check
     * which of the two is non-null.
     */
    private ChatPayload2 extra;
    private boolean horn;

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public ChatPayload getPayload() {
        return payload;
    }

    public ChatPayload2 getExtra() {
        return extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHorn() {
        return horn;
    }

    public ChatMessage(String type, String messageId, ChatPayload payload){
        this.type=type;
        this.messageId=messageId;
        this.payload=payload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHorn(boolean horn) {
        this.horn = horn;
    }

    public void setPayload(ChatPayload payload) {
        this.payload = payload;
    }

    public ChatMessage(String type, String messageId, long timestamp, ChatPayload payload){
        this.type=type;
        this.messageId=messageId;
        this.timestamp = timestamp;
        this.payload=payload;
    }

    public void setExtra(ChatPayload2 extra) {
        this.extra = extra;
    }

    public ChatMessage(String type, String messageId, ChatPayload2 extra){
        this.type=type;
        this.messageId=messageId;
        this.extra=extra;
    }

    public ChatMessage(String type, String messageId, long timestamp, ChatPayload2 extra){
        this.type=type;
        this.messageId=messageId;
        this.timestamp = timestamp;
        this.extra=extra;
    }

    /**
     * Leaves every field at its default, for callers that fill the message through setters.
     */
    public ChatMessage(){

    }
}
