/*
 * Holds the full record of a single order with the same JSON keys as the list entry
 * GoodsOrdersItem, but with richer types: address comes back as an Address, orderLogs is parsed
 * into OrderLogsItem entries, and postAmount is a plain int. Gson fills it from the response and
 * the class has only getters, so nothing here changes it after parsing.
 */
package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;

import java.math.BigDecimal;
import java.util.List;

public class Order {

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * Typed and returned as Address, so callers use it without the cast the list entry needs.
     */
    @SerializedName("address")
    private Address address;

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    /**
     * The same GoodsItem type as in the list entry, so product lines read the same way in both.
     */
    @SerializedName("goods")
    private List<GoodsItem> goods;

    @SerializedName("refundStatus")
    private int refundStatus;

    @SerializedName("payBalance")
    private BigDecimal payBalance;

    /**
     * Kept as Object, so Gson stores a string, number, map or list as it arrives.
     */
    @SerializedName("logisticalNo")
    private Object logisticalNo;

    @SerializedName("type")
    private int type;

    @SerializedName("payType")
    private int payType;

    @SerializedName("expireTime")
    private int expireTime;

    @SerializedName("orderTime")
    private String orderTime;

    @SerializedName("payPrice")
    private BigDecimal payPrice;

    /**
     * Parsed into typed OrderLogsItem entries, the shape the logs adapter binds row by row; null
     * when the key is absent.
     */
    @SerializedName("orderLogs")
    private List<OrderLogsItem> orderLogs;

    @SerializedName("couponPrice")
    private BigDecimal couponPrice;

    @SerializedName("payStatus")
    private int payStatus;

    @SerializedName("actions")
    private List<Integer> actions;

    /**
     * A whole-number int here while the list entry holds the same key as BigDecimal; a JSON value
     * with a fraction, such as 8.5, fails to parse into this field.
     */
    @SerializedName("postAmount")
    private int postAmount;

    /**
     * Int fields such as status read 0 when their key is missing.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("logisticalName")
    private Object logisticalName;

    public String getOrderNo(){
        return orderNo;
    }

    public Address getAddress(){
        return address;
    }

    public long getOrderId(){
        return orderId;
    }

    public BigDecimal getTotalPrice(){
        return totalPrice;
    }

    public List<GoodsItem> getGoods(){
        return goods;
    }

    public int getRefundStatus(){
        return refundStatus;
    }

    public BigDecimal getPayBalance(){
        return payBalance;
    }

    public Object getLogisticalNo(){
        return logisticalNo;
    }

    public int getType(){
        return type;
    }

    public int getPayType(){
        return payType;
    }

    public int getExpireTime(){
        return expireTime;
    }

    public String getOrderTime(){
        return orderTime;
    }

    public BigDecimal getPayPrice(){
        return payPrice;
    }

    public List<OrderLogsItem> getOrderLogs(){
        return orderLogs;
    }

    public BigDecimal getCouponPrice(){
        return couponPrice;
    }

    public int getPayStatus(){
        return payStatus;
    }

    public List<Integer> getActions(){
        return actions;
    }

    public int getPostAmount(){
        return postAmount;
    }

    public int getStatus(){
        return status;
    }

    public Object getLogisticalName(){
        return logisticalName;
    }

    @Override
    public String toString(){
        return 
            "Order{" +
            "orderNo = '" + orderNo + '\'' + 
            ",address = '" + address + '\'' + 
            ",orderId = '" + orderId + '\'' + 
            ",totalPrice = '" + totalPrice + '\'' + 
            ",goods = '" + goods + '\'' + 
            ",refundStatus = '" + refundStatus + '\'' + 
            ",payBalance = '" + payBalance + '\'' + 
            ",logisticalNo = '" + logisticalNo + '\'' + 
            ",type = '" + type + '\'' + 
            ",payType = '" + payType + '\'' + 
            ",expireTime = '" + expireTime + '\'' + 
            ",orderTime = '" + orderTime + '\'' + 
            ",payPrice = '" + payPrice + '\'' + 
            ",orderLogs = '" + orderLogs + '\'' + 
            ",couponPrice = '" + couponPrice + '\'' + 
            ",payStatus = '" + payStatus + '\'' + 
            ",actions = '" + actions + '\'' + 
            ",postAmount = '" + postAmount + '\'' + 
            ",status = '" + status + '\'' + 
            ",logisticalName = '" + logisticalName + '\'' + 
            "}";
        }
}
