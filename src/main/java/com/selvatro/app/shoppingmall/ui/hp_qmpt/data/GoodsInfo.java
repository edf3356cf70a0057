/*
 * Describes a goods item as Gson reads it: ids, names, text, pictures, BigDecimal prices, counts,
 * an optional default Address, and nested lists of AttrsItem and GoodsAttrValuesItem. GoodsDetail
 * wraps one and ToCreateOrderInfo holds a list. Most fields change only through deserialization;
 * title, stock and info also have setters, so code can fill or adjust them after parsing.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GoodsInfo {
    private String title;
    private int stock;
    private String info;

    @SerializedName("goodsId")
    private long goodsId;

    @SerializedName("description")
    private String description;

    @SerializedName("pic")
    private String pic;

    @SerializedName("originPrice")
    private BigDecimal originPrice;

    /**
     * goodsAttrValues and attrs are null, not empty, when their keys are missing, so check for
     * null before iterating.
     */
    @SerializedName("goodsAttrValues")
    private List<GoodsAttrValuesItem> goodsAttrValues;

    @SerializedName("goodsType")
    private int goodsType;

    @SerializedName("attrs")
    private List<AttrsItem> attrs;

    @SerializedName("volume")
    private int volume;

    @SerializedName("payType")
    private int payType;

    @SerializedName("price")
    private BigDecimal price;

    /**
     * goodsNum, volume and stock are separate ints; nothing here ties one to another.
     */
    @SerializedName("goodsNum")
    private int goodsNum;

    /**
     * defaultAddress stays null when the response has no defaultAddress key.
     */
    @SerializedName("defaultAddress")
    private Address defaultAddress;

    @SerializedName("status")
    private int status;

    /**
     * The key is smallPic, singular, while GoodsTeamsInfo uses smallPics; Gson needs the exact
     * spelling.
     */
    @SerializedName("smallPic")
    private List<String> smallPic;

    @SerializedName("goodsName")
    private String goodsName;

    public long getGoodsId(){
        return goodsId;
    }

    public String getDescription(){
        return description;
    }

    public String getPic(){
        return pic;
    }

    public BigDecimal   getOriginPrice(){
        return originPrice;
    }

    public List<GoodsAttrValuesItem> getGoodsAttrValues(){
        return goodsAttrValues;
    }

    public int getGoodsType(){
        return goodsType;
    }

    public List<AttrsItem> getAttrs(){
        return attrs;
    }

    public int getVolume(){
        return volume;
    }

    public int getPayType(){
        return payType;
    }

    public BigDecimal getPrice(){
        return price;
    }

    public List<String> getSmallPic(){
        return smallPic;
    }

    public String getGoodsName(){
        return goodsName;
    }

    public int getGoodsNum(){
        return goodsNum;
    }

    public Address getDefaultAddress(){
        return defaultAddress;
    }

    public int getStatus(){
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Prints the label GoodsItem and nests the toString of each list element and of the address.
     */
    @Override
    public String toString(){
        return
                "GoodsItem{" +
                        "goodsId = '" + goodsId + '\'' +
                        ",description = '" + description + '\'' +
                        ",pic = '" + pic + '\'' +
                        ",originPrice = '" + originPrice + '\'' +
                        ",goodsAttrValues = '" + goodsAttrValues + '\'' +
                        ",goodsType = '" + goodsType + '\'' +
                        ",attrs = '" + attrs + '\'' +
                        ",volume = '" + volume + '\'' +
                        ",payType = '" + payType + '\'' +
                        ",price = '" + price + '\'' +
                        ",smallPic = '" + smallPic + '\'' +
                        ",goodsName = '" + goodsName + '\'' +
                        ",goodsNum = '" + goodsNum + '\'' +
                        ",defaultAddress = '" + defaultAddress + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
