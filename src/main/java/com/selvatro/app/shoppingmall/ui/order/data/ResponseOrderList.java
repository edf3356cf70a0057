/*
 * Carries one page of orders: goodsOrders feeds the order adapter, while lastId and hasNext carry
 * the paging state.
 */
package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseOrderList {

    @SerializedName("goodsOrders")
    private List<GoodsOrdersItem> goodsOrders;

    /**
     * Unannotated, these map by field name; hasNext reads false and lastId 0 when absent.
     */
    private long lastId;
    private boolean hasNext;

    public List<GoodsOrdersItem> getGoodsOrders(){
        return goodsOrders;
    }

    public long getLastId() {
        return lastId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    @Override
    public String toString(){
        return 
            "ResponseOrderList{" +
            "goodsOrders = '" + goodsOrders + '\'' + 
            "}";
        }
}
