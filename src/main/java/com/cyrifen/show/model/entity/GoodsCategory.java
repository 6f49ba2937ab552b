package com.cyrifen.show.model.entity;

import java.util.List;

/**
 * A second-level goods class of the store with the goods listed under it.
 */
public class GoodsCategory {
    private String second_name;
    private List<GoodsItem> goods_list;

    public String getSecond_name() {
        return second_name;
    }

    public List<GoodsItem> getGoods_list() {
        return goods_list;
    }
}
