package com.cyrifen.show.model.entity;

/**
 * What a share carries to a platform: a title, a body text and the link.
 */
public class ShareInfo {
    private String title;
    private String body;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ShareInfo{title='" + title + "', body='" + body + "', url='" + url + "'}";
    }
}
