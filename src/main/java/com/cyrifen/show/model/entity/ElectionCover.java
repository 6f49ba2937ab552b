package com.cyrifen.show.model.entity;

/**
 * A cover image offered for an election entry. id 0 marks the entry for a locally uploaded image;
 * selected is the user's choice on the cover screen.
 */
public class ElectionCover {
    private int id;
    private String name;
    private String url;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
