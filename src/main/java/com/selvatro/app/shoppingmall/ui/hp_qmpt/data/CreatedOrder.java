/*
 * Result of placing an order as Gson reads it: the order number and numeric id, an expiry value,
 * the goods title and two BigDecimal amounts. It is read-only after parsing.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CreatedOrder{

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * expireTime is an int with no unit fixed here; an absent key yields 0.
     */
    @SerializedName("expireTime")
    private int expireTime;

    /**
     * orderId and orderNo are separate fields, a long and a string, and Gson fills each
     * independently, so one may be present without the other.
     */
    @SerializedName("orderId")
    private long orderId;

    /**
     * Amounts are BigDecimal so 19.90 keeps its exact digits; compare them with compareTo, since
     * equals also checks scale and treats 19.9 and 19.90 as different.
     */
    @SerializedName("payPrice")
    private BigDecimal payPrice;

    @SerializedName("goodsTitle")
    private String goodsTitle;

    @SerializedName("payBalance")
    private BigDecimal payBalance;

    public String getOrderNo(){
        return orderNo;
    }

    public int getExpireTime(){
        return expireTime;
    }

    public long getOrderId(){
        return orderId;
    }

    public BigDecimal getPayPrice(){
        return payPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public BigDecimal getPayBalance() {
        return payBalance;
    }

    @Override
    public String toString(){
        return
                "CreatedOrder{" +
                        "orderNo = '" + orderNo + '\'' +
                        ",expireTime = '" + expireTime + '\'' +
                        ",orderId = '" + orderId + '\'' +
                        ",payPrice = '" + payPrice + '\'' +
                        ",goodsTitle = '" + goodsTitle + '\'' +
                        ",payBalance = '" + payBalance + '\'' +
                        "}";
    }

}
