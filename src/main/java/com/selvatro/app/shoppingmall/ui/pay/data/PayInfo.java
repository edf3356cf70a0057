package com.selvatro.app.shoppingmall.ui.pay.data;

/**
 * Payment data returned by the pay-info request; with no SerializedName, the JSON keys must match
 * the field names.
 */
public class PayInfo {
    private String alipayInfo;
    private WxpayInfo wxpayInfo;

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public WxpayInfo getWxpayInfo() {
        return wxpayInfo;
    }

}
