/*
 * Carries the body of a chat message: kind, id, timestamp, raw content bytes, level and the
 * sender's name, id and avatar URL. The JSONField ordinals 1 to 8 fix the order in which fastjson
 * writes these eight fields. Values arrive through the full constructor or the setters, and getId
 * is the only accessor with a side effect.
 */
package com.cyrifen.show.ui.unity.im;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatPayload {
    @JSONField(ordinal = 1)
    private int kind;
    @JSONField(ordinal = 2)
    private String id;
    @JSONField(ordinal = 3)
    private long timestamp;
    @JSONField(ordinal = 4)
    private byte[] content;
    @JSONField(ordinal = 5)
    private int level;
    @JSONField(ordinal = 6)
    private String userName;
    @JSONField(ordinal = 7)
    private String userId;
    @JSONField(ordinal = 8)
    private String avatarUrl;

    /**
     * When id is null, reading it assigns IdGenerator.nextId(), so the first read fixes the id for
     * later reads and for serialization through the getter. setId(null) makes the next read
     * generate a fresh one.
     */
    public String getId() {
        if (id==null){
            id=IdGenerator.nextId();
        }
        return id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public byte[] getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getKind() {
        return kind;
    }

    public ChatPayload(int kind, String id, long timestamp, byte[] content, int level, String userName, String userId, String avatarUrl){
        this.kind=kind;
        this.id=id;
        this.timestamp = timestamp;
        this.content=content;
        this.level=level;
        this.userName=userName;
        this.userId=userId;
        this.avatarUrl=avatarUrl;
    }

    /**
     * Leaves id null, so the first getId call generates one.
     */
    public ChatPayload(){

    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
