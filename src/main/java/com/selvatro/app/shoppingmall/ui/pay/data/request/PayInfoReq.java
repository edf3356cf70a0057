/*
 * Request body for the pay-info call, carrying the shared common data with the pay type and order
 * ID.
 */
package com.selvatro.app.shoppingmall.ui.pay.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class PayInfoReq {

    /**
     * Read from the application instance when the request is constructed.
     */
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private int payType = 1;
    //订单ID
    private long orderId = -1;
    public PayInfoReq(int payType,long orderId){
        this.payType = payType;
        this.orderId = orderId;
    }



}
