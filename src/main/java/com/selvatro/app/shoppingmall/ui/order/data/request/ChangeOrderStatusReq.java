/*
 * Carries an order id and a target status code as the JSON body of the status-change request, and
 * the serialized names fix the wire keys as orderId and status.
 */
package com.selvatro.app.shoppingmall.ui.order.data.request;

import com.google.gson.annotations.SerializedName;

public class ChangeOrderStatusReq {
    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    @SerializedName("orderId")
    private long orderId;
    @SerializedName("status")
    private int status;

    public ChangeOrderStatusReq(long orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

}
