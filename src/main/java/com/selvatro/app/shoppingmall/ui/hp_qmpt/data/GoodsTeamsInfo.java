/*
 * Describes a team offer for a goods item as Gson reads it: goods and team ids, an attribute id,
 * prices, start and end times, a persons count, a userRate string and status. GoodsTeamsList pages
 * these and ToCreateTeamOrder holds one. needPerson, goodsTeamOrderId and hasJoin carry no
 * @SerializedName; the last two have setters, so code can record an order id and join state after
 * parsing.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GoodsTeamsInfo {

    @SerializedName("goodsId")
    private long goodsId;

    @SerializedName("description")
    private String description;

    /**
     * endtime and starttime are longs with no unit fixed here; both read as 0 when absent, so a 0
     * cannot be told apart from a missing value.
     */
    @SerializedName("endtime")
    private long endtime;

    @SerializedName("originPrice")
    private BigDecimal originPrice;

    @SerializedName("pic")
    private String pic;

    @SerializedName("starttime")
    private long starttime;

    /**
     * goodsAttrId is a long here while GoodsAttrValuesItem declares it as int, so comparing the
     * two widens the int.
     */
    @SerializedName("goodsAttrId")
    private long goodsAttrId;

    @SerializedName("title")
    private String title;

    @SerializedName("smallPics")
    private List<String> smallPics;

    @SerializedName("goodsTeamId")
    private long goodsTeamId;

    @SerializedName("persons")
    private int persons;

    @SerializedName("price")
    private BigDecimal price;

    /**
     * userRate stays a String, so any numeric use needs parsing first.
     */
    @SerializedName("userRate")
    private String userRate;

    @SerializedName("status")
    private int status;

    /**
     * needPerson has only a getter, so it changes only if Gson finds a needPerson key under its
     * default field naming; otherwise it stays 0.
     */
    private int needPerson;

    public int getNeedPerson(){
        return needPerson;
    }

    private long goodsTeamOrderId;

    /**
     * hasJoin is a boxed Boolean with three states: null until the JSON or setHasJoin supplies it,
     * then true or false; unboxing it while null throws NullPointerException.
     */
    private Boolean hasJoin;

    public long getGoodsId() {
        return goodsId;
    }

    public String getDescription() {
        return description;
    }

    public long getEndtime() {
        return endtime;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public String getPic() {
        return pic;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getGoodsAttrId() {
        return goodsAttrId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getSmallPics() {
        return smallPics;
    }

    public long getGoodsTeamId() {
        return goodsTeamId;
    }

    public int getPersons() {
        return persons;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getUserRate() {
        return userRate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Prints the label GoodsTeamsItem and omits needPerson, goodsTeamOrderId and hasJoin.
     */
    @Override
    public String toString() {
        return "GoodsTeamsItem{" +
                "goodsId = '" + goodsId + '\'' +
                ",description = '" + description + '\'' +
                ",endtime = '" + endtime + '\'' +
                ",originPrice = '" + originPrice + '\'' +
                ",pic = '" + pic + '\'' +
                ",starttime = '" + starttime + '\'' +
                ",goodsAttrId = '" + goodsAttrId + '\'' +
                ",title = '" + title + '\'' +
                ",smallPics = '" + smallPics + '\'' +
                ",goodsTeamId = '" + goodsTeamId + '\'' +
                ",persons = '" + persons + '\'' +
                ",price = '" + price + '\'' +
                ",userRate = '" + userRate + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

    public long getGoodsTeamOrderId(){
        return goodsTeamOrderId;
    }

    public void setGoodsTeamOrderId(long goodsTeamOrderId){
        this.goodsTeamOrderId=goodsTeamOrderId;
    }

    public Boolean getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(Boolean hasJoin) {
        this.hasJoin = hasJoin;
    }
}
