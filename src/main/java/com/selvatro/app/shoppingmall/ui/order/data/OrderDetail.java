package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of goodsorder/orderDetail: a wrapper around the full order.
 */
public class OrderDetail {

    @SerializedName("order")
    private Order order;

    public Order getOrder() {
        return order;
    }
}
