package com.selvatro.app.shoppingmall.ui.pay.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

/**
 * Request body for pay/payOk: confirms an order as paid. payPwd is the wallet pay password for
 * balance pay (payType 3) and "" for Alipay/WeChat.
 */
public class PayOkReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    //订单ID
    private long orderId = -1;
    private int payType;
    private String orderNo;
    private String payPwd;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
