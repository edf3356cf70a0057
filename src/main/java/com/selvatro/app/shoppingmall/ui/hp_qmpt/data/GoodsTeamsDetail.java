/*
 * Wraps one GoodsTeamsInfo under the goodsTeam key; the field is null when that key is missing,
 * and toString labels it TeamGoodsDetail.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class GoodsTeamsDetail {

    @SerializedName("goodsTeam")
    private GoodsTeamsInfo goodsTeam;

    public GoodsTeamsInfo getGoodsTeam() {
        return goodsTeam;
    }

    @Override
    public String toString() {
        return "TeamGoodsDetail{" +
                "goodsTeam = '" + goodsTeam + '\'' +
                "}";
    }
}
