/*
 * Builds the paged order-list request: lastId marks where the page starts, size caps how many
 * orders come back, status filters them, and common is taken from the application at construction.
 */
package com.selvatro.app.shoppingmall.ui.order.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class OrderListReq {
    public OrderListReq(long lastId, int size, int status) {
        this.lastId = lastId;
        this.size = size;
        this.status = status;
    }

    private Common common= YouweiApplication.getInstance().YouweiCommon;
    /**
     * The constructor always overwrites these field defaults with its arguments.
     */
    private long lastId=0;
    private int size=10;
    private int status=0;
}
