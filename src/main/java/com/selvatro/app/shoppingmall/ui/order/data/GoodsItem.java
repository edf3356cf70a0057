/*
 * Holds one product line of an order, filled by Gson from JSON and exposed through read-only
 * getters; the order adapter reads goodsPic and goodsName from the first entry.
 */
package com.selvatro.app.shoppingmall.ui.order.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GoodsItem {

    @SerializedName("payType")
    private int payType;

    /**
     * totalPrice and price are BigDecimal, so amounts keep the exact decimal digits sent instead
     * of passing through a double.
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    @SerializedName("goodsId")
    private long goodsId;

    @SerializedName("price")
    private BigDecimal price;

    @SerializedName("num")
    private int num;

    @SerializedName("goodsPic")
    private String goodsPic;

    /**
     * Primitive int and long fields stay 0 when their key is absent from the JSON, which cannot be
     * told apart from a real 0.
     */
    @SerializedName("refundStatus")
    private int refundStatus;

    @SerializedName("goodsName")
    private String goodsName;

    @SerializedName("orderDetailId")
    private long orderDetailId;

    @SerializedName("status")
    private int status;

    @SerializedName("goodsType")
    private int goodsType;

    /**
     * Declared as Object, attrs takes whatever JSON shape arrives, such as a map, list, string or
     * number.
     */
    @SerializedName("attrs")
    private Object attrs;

    /**
     * The only field with a setter; with no annotation it still maps from an originPrice key by
     * field name, and setOriginPrice lets the client fill it after parsing.
     */
    private BigDecimal originPrice;

    public int getPayType(){
        return payType;
    }

    public BigDecimal getTotalPrice(){
        return totalPrice;
    }

    public long getGoodsId(){
        return goodsId;
    }

    public BigDecimal getPrice(){
        return price;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public int getNum(){
        return num;
    }

    public String getGoodsPic(){
        return goodsPic;
    }

    public int getRefundStatus(){
        return refundStatus;
    }

    public String getGoodsName(){
        return goodsName;
    }

    public long getOrderDetailId(){
        return orderDetailId;
    }

    public int getStatus(){
        return status;
    }

    public int getGoodsType(){
        return goodsType;
    }

    public Object getAttrs(){
        return attrs;
    }

    @Override
    public String toString(){
        return 
            "GoodsItem{" +
            "payType = '" + payType + '\'' + 
            ",totalPrice = '" + totalPrice + '\'' + 
            ",goodsId = '" + goodsId + '\'' + 
            ",price = '" + price + '\'' + 
            ",num = '" + num + '\'' + 
            ",goodsPic = '" + goodsPic + '\'' + 
            ",refundStatus = '" + refundStatus + '\'' + 
            ",goodsName = '" + goodsName + '\'' + 
            ",orderDetailId = '" + orderDetailId + '\'' + 
            ",status = '" + status + '\'' +
            ",goodsType = '" + goodsType + '\'' + 
            ",attrs = '" + attrs + '\'' + 
            "}";
        }
}
