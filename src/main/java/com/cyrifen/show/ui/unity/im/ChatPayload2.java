/*
 * Holds a tagged message payload: a string tag plus one ChatBody. The body mixes two field groups
 * in a single class: name, price, count and icon for one kind of message, and type, second and
 * reason for another. The getters and setters only read and write fields, with no checks.
 */
package com.cyrifen.show.ui.unity.im;

public class ChatPayload2 {

    private String    tag;
    private ChatBody body;

    public ChatBody getBody() {
        return body;
    }

    /**
     * A system message's data (type "silence" with second and reason) travels in the signed body.
     */
    public ChatBody getData() {
        // Returns the same object as getBody, so a change made through either accessor is seen by
        // both.
        return body;
    }

    public String getTag() {
        return tag;
    }

    public void setBody(ChatBody body) {
        this.body = body;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Fields a sender leaves unset stay null for strings and 0 for ints. A reader therefore cannot
     * tell an explicit zero price, count or second from a missing one.
     */
    public static class ChatBody {

        private String name;
        private int    price;
        private int    count;
        private String icon;


        public int getCount() {
            return count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        private String type;
        private int    second;
        private String reason;

        public String getType() { return type; }

        public void setType(String type) { this.type = type; }

        public int getSecond() { return second; }

        public void setSecond(int second) { this.second = second; }

        public String getReason() { return reason; }

        public void setReason(String reason) { this.reason = reason; }

    }

}
