/*
 * Wraps a single GoodsInfo under the key goodsinfo with a lowercase i; Gson matches keys exactly,
 * so a response using goodsInfo leaves it null.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class GoodsDetail{

    @SerializedName("goodsinfo")
    private GoodsInfo goodsinfo;

    public GoodsInfo getGoodsinfo(){
        return goodsinfo;
    }

    @Override
    public String toString(){
        return
                "GoodsDetail{" +
                        "goodsinfo = '" + goodsinfo + '\'' +
                        "}";
    }
}
