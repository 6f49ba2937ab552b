package com.cyrifen.show.model.entity;

/**
 * A way to pay ("alipay", "wechat_pay", "qq_pay", ...). The server sends the type and title; the
 * screens set the icon and the selection themselves.
 */
public class PaymentPlatform {
    private String type;
    private String title;
    private int image;
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
