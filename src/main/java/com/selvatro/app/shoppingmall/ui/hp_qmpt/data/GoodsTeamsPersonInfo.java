/*
 * One participant entry of TeamsPersonInfo.details as Gson reads it: order number, nickName,
 * mobile, a long detailId, an index and time kept as strings, and a status code.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class GoodsTeamsPersonInfo {

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("detailId")
    private long detailId;

    /**
     * index is a String, so sorting entries by it compares text and puts 10 before 2.
     */
    @SerializedName("index")
    private String index;

    @SerializedName("time")
    private String time;

    /**
     * status is an int code; an absent key yields 0.
     */
    @SerializedName("status")
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public long getDetailId() {
        return detailId;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Labels its output GoodsTeamDetailItem rather than the class name.
     */
    @Override
    public String toString() {
        return "GoodsTeamDetailItem{" +
                "orderNo = '" + orderNo + '\'' +
                ",nickName = '" + nickName + '\'' +
                ",mobile = '" + mobile + '\'' +
                ",detailId = '" + detailId + '\'' +
                ",index = '" + index + '\'' +
                ",time = '" + time + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
