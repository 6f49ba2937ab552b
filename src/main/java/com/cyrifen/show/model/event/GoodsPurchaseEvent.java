/*
 * Wraps a single goods tag string, set in the constructor and replaceable later by its setter;
 * nothing rejects null.
 */
package com.cyrifen.show.model.event;

public class GoodsPurchaseEvent {
    private String goodsTag;

    public GoodsPurchaseEvent(String goodsTag){
        this.goodsTag = goodsTag;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }
}
