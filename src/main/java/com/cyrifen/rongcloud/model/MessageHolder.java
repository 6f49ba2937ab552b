/*
 * Wraps an IM Message with list state: its position and its checked and visible flags. All are set
 * in the constructor and can be changed afterwards through setters.
 */
package com.cyrifen.rongcloud.model;

import io.rong.imlib.model.Message;

public class MessageHolder {
    Message message;
    boolean checked;
    boolean visible;

    /**
     * The position is stored as given; nothing here keeps it in step with the message's place in
     * any list.
     */
    int position;

    public MessageHolder(Message message, int position, boolean checked, boolean visible) {
        this.message = message;
        this.position = position;
        this.checked = checked;
        this.visible = visible;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
