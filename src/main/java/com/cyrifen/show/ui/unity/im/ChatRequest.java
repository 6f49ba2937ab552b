/*
 * Public-field request object whose constructors each fill a different subset of fields; every
 * field a constructor does not set stays null, or 0 for type.
 */
package com.cyrifen.show.ui.unity.im;

public class ChatRequest {

    public String     fromUser;
    public String     id;
    public String     text;
    public String     nickName;
    public String     avatar;
    public String     extra;
    public String     content;
    public ChatPayload toUser;
    public int        type;

    public ChatRequest(String fromUser, String nickName, String avatar) {
        this.fromUser = fromUser;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    /**
     * The fourth argument here is extra, while in the four-argument constructor the same position
     * is id, so callers must pick the overload carefully.
     */
    public ChatRequest(String fromUser, String text, String nickName, String extra, String avatar) {
        this.fromUser = fromUser;
        this.text = text;
        this.nickName = nickName;
        this.extra = extra;
        this.avatar = avatar;
    }

    public ChatRequest(String id) {
        this.id = id;
    }

    public ChatRequest(String fromUser, String text, String nickName, String id) {
        this.fromUser = fromUser;
        this.text = text;
        this.nickName = nickName;
        this.id = id;
    }

    /**
     * Differs from the four-argument constructor only by the trailing int type; without it, type
     * stays 0.
     */
    public ChatRequest(String fromUser, String text, String nickName, String id, int type) {
        this.fromUser = fromUser;
        this.text = text;
        this.nickName = nickName;
        this.id = id;
        this.type = type;
    }

    public ChatRequest(ChatPayload toUser) {
        this.toUser = toUser;
    }

    public ChatRequest() {
    }

    /**
     * Argument order here puts type first, then content, unlike the constructors that start with
     * fromUser.
     */
    public ChatRequest(int type, String content) {
        this.type = type;
        this.content = content;
    }


    public ChatRequest(int type, String content, String fromUser) {
        this.type = type;
        this.fromUser = fromUser;
        this.content = content;
    }
}
