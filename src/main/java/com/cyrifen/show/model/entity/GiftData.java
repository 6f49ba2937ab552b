package com.cyrifen.show.model.entity;

/**
 * A gift of the theatre gift panel, priced in gold coins. selected is 1 for the chosen gift, else 0.
 * Two gifts are the same gift when their ids are equal.
 */
public class GiftData {
    private int id;
    private String title;
    private String name;
    private String url;
    private int coin;
    private int selected;

    public GiftData(int id, String title, String name, String url, int coin, int selected) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.url = url;
        this.coin = coin;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getCoin() {
        return coin;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GiftData && ((GiftData) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
