/*
 * Describes one order in a paged order list, filled by Gson and bound to a row by the order item
 * adapter, which reads status, type, goods, orderTime and totalPrice. Money amounts are BigDecimal
 * and the nested goods list holds the product lines. The keys match Order one for one, but here
 * orderLogs is an untyped Object and postAmount a BigDecimal.
 */
package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;

import java.math.BigDecimal;
import java.util.List;

public class GoodsOrdersItem {

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * The field is an Address but getAddress returns it as Object, so callers cast it to read its
     * parts.
     */
    @SerializedName("address")
    private Address address;

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    /**
     * Null when the key is absent; the adapter reads entry 0, so the list needs at least one item
     * when bound.
     */
    @SerializedName("goods")
    private List<GoodsItem> goods;

    @SerializedName("refundStatus")
    private int refundStatus;

    @SerializedName("payBalance")
    private BigDecimal payBalance;

    /**
     * logisticalNo, orderLogs and logisticalName are Object, so Gson keeps whatever shape the JSON
     * holds and callers check its type before use.
     */
    @SerializedName("logisticalNo")
    private Object logisticalNo;

    /**
     * Type 1 makes the adapter show tv_pt_order and tv_pt_price; any other value hides both.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("payType")
    private int payType;

    /**
     * Read as an int, so the JSON value must be a whole number within int range for Gson to parse
     * it.
     */
    @SerializedName("expireTime")
    private int expireTime;

    @SerializedName("orderTime")
    private String orderTime;

    @SerializedName("payPrice")
    private BigDecimal payPrice;

    @SerializedName("orderLogs")
    private Object orderLogs;

    @SerializedName("couponPrice")
    private BigDecimal couponPrice;

    @SerializedName("payStatus")
    private int payStatus;

    @SerializedName("actions")
    private List<Integer> actions;

    @SerializedName("postAmount")
    private BigDecimal postAmount;

    /**
     * Codes 0, 10, 30, 50, 70 and 90 have labels in the adapter, and 10 and 50 also show its pay
     * and receive buttons.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("logisticalName")
    private Object logisticalName;

    public String getOrderNo(){
        return orderNo;
    }

    public Object getAddress(){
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

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public Object getOrderLogs(){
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

    public BigDecimal getPostAmount(){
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
            "GoodsOrdersItem{" +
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
