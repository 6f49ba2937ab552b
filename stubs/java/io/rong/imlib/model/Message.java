/* Stand-in for RongCloud IM (io.rong.imlib): one message of a conversation, as stored by the in-process RongIMClient. */
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private MessageContent content;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    /**
     * A copy of this message as its receiver sees it: a private chat's target is then the sender.
     */
    public Message received() {
        Message copy = obtain(conversationType == Conversation.ConversationType.PRIVATE ? senderUserId : targetId, conversationType, content);
        copy.messageId = messageId;
        copy.senderUserId = senderUserId;
        copy.sentTime = sentTime;
        copy.messageDirection = MessageDirection.RECEIVE;
        return copy;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public String toString() {
        return "Message{id=" + messageId + ", type=" + conversationType + ", targetId=" + targetId + ", sender=" + senderUserId
                + ", direction=" + messageDirection + ", sentTime=" + sentTime + ", content=" + content + "}";
    }
}
