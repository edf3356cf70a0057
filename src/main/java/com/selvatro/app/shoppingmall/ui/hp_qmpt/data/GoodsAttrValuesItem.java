/*
 * Describes one attribute combination of a goods item as Gson reads it: ids, price, picture,
 * attrValues text, stock and status. GoodsInfo holds a list of these. originPrice is the only
 * field without @SerializedName and the only one with a setter, so code can fill it after parsing;
 * Gson still reads an originPrice key under its default field naming.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GoodsAttrValuesItem {

    @SerializedName("goodsId")
    private int goodsId;

    @SerializedName("price")
    private BigDecimal price;

    @SerializedName("pic")
    private String pic;

    @SerializedName("goodsAttrId")
    private int goodsAttrId;

    /**
     * attrValues here is one String, whereas AttrsItem keeps a List of values.
     */
    @SerializedName("attrValues")
    private String attrValues;

    @SerializedName("stock")
    private int stock;

    @SerializedName("status")
    private int status;

    public int getGoodsId() {
        return goodsId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }

    public int getGoodsAttrId() {
        return goodsAttrId;
    }

    public String getAttrValues() {
        return attrValues;
    }

    public int getStock() {
        return stock;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Left out of toString, so logged items never show it even when set.
     */
    private BigDecimal originPrice;

    public BigDecimal getOriginPrice(){
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice){
        this.originPrice = originPrice;
    }

    @Override
    public String toString() {
        return "GoodsAttrValuesItem{" +
                "goodsId = '" + goodsId + '\'' +
                ",price = '" + price + '\'' +
                ",pic = '" + pic + '\'' +
                ",goodsAttrId = '" + goodsAttrId + '\'' +
                ",attrValues = '" + attrValues + '\'' +
                ",stock = '" + stock + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
