/*
 * Gson model of the WeChat Pay parameters returned from the server inside PayInfo. Each field is
 * read by its exact JSON key, and getters return the values unchanged as strings.
 */
package com.selvatro.app.shoppingmall.ui.pay.data;

import com.google.gson.annotations.SerializedName;

public class WxpayInfo {

    /**
     * "package" is a Java keyword, so the field takes another name and the annotation maps it back
     * to the JSON key.
     */
    @SerializedName("package")
    private String jsonMemberPackage;
    @SerializedName("paySign")
    private String paySign;
    @SerializedName("appid")
    private String appid;
    @SerializedName("signType")
    private String signType;
    @SerializedName("trade_type")
    private String tradeType;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * Kept as a String, so it is passed on exactly as the server sent it.
     */
    @SerializedName("timestamp")
    private String timestamp;

    public String getJsonMemberPackage() {
        return jsonMemberPackage;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getAppid() {
        return appid;
    }

    public String getSignType() {
        return signType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Prints the JSON key names, such as package and trade_type, rather than the field names.
     */
    @Override
    public String toString() {
        return 
                "WxpayInfo{" +
                        "package = '" + jsonMemberPackage + '\'' +
                        ",paySign = '" + paySign + '\'' +
                        ",appid = '" + appid + '\'' +
                        ",signType = '" + signType + '\'' +
                        ",trade_type = '" + tradeType + '\'' +
                        ",partnerid = '" + partnerid + '\'' +
                        ",prepayid = '" + prepayid + '\'' +
                        ",noncestr = '" + noncestr + '\'' +
                        ",timestamp = '" + timestamp + '\'' +
                        "}";
    }

}
