/*
 * Mutable holder for one unread count, set at construction and changeable through its setter.
 */
package com.cyrifen.show.model.event;

/**
 * 消息页面的事件分发
 */
public class AppMessageEvent {
    /**
     * Package-private with no range check, so classes in this package can read it directly and
     * zero or negative counts are stored unchanged.
     */
    int unreadNum;

    public AppMessageEvent(int num){
        this.unreadNum = num;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
