/*
 * One page of GoodsTeamsInfo entries with a hasNext flag, read by Gson; hasNext reads as false
 * when the key is absent, the same as a last page, and goodsTeams stays null.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsTeamsList {

    @SerializedName("goodsTeams")
    private List<GoodsTeamsInfo> goodsTeams;

    @SerializedName("hasNext")
    private boolean hasNext;

    public List<GoodsTeamsInfo> getGoodsTeams() {
        return goodsTeams;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    @Override
    public String toString() {
        return "GoodsTeam{" +
                "goodsTeams = '" + goodsTeams + '\'' +
                ",hasNext = '" + hasNext + '\'' +
                "}";
    }
}
