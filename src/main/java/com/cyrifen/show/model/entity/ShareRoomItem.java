package com.cyrifen.show.model.entity;

/**
 * A share link of a live room as the server offers it: a name and the url to share.
 */
public class ShareRoomItem {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ShareRoomItem{name='" + name + "', url='" + url + "'}";
    }
}
