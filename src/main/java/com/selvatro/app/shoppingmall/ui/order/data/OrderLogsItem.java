package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;

/**
 * One step of an order's history (e.g. 下单/支付/发货), shown by OrderLogsAdapter.
 */
public class OrderLogsItem {

    @SerializedName("title")
    private String title;

    @SerializedName("time")
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
