/*
 * Builds the order-detail request body from the order id and the shared Common object, which is
 * read from the application instance when the request is constructed.
 */
package com.selvatro.app.shoppingmall.ui.order.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class OrderDetailReq {
    public OrderDetailReq(long orderId) {
        this.orderId = orderId;
    }

    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long orderId;
}
