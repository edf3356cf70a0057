/*
 * One read-only commission entry, mapped by Gson from the JSON key named in each annotation;
 * values arrive only through deserialization.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CommissionDetailListItem {
    @SerializedName("adId")
    private int adId;
    @SerializedName("typeInfo")
    private String typeInfo;
    /**
     * BigDecimal keeps the amount exactly as sent, without the rounding a double would add; it is
     * null when the key is absent.
     */
    @SerializedName("money")
    private BigDecimal money;
    @SerializedName("fromUname")
    private String fromUname;
    @SerializedName("fromMobile")
    private String fromMobile;
    @SerializedName("levelName")
    private String levelName;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("time")
    private String time;

    public int getAdId() {
        return adId;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getFromUname() {
        return fromUname;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Uses the label ListItem, which MyTeamsListItem also uses, so log lines from the two are
        // told apart by their field names; null fields print as null.
        return "ListItem{" +
                "adId = '" + adId + '\'' +
                ",typeInfo = '" + typeInfo + '\'' +
                ",money = '" + money + '\'' +
                ",fromUname = '" + fromUname + '\'' +
                ",fromMobile = '" + fromMobile + '\'' +
                ",levelName = '" + levelName + '\'' +
                ",time = '" + time + '\'' +
                "}";
    }
}
