/*
 * Requests a single goods item by goodsId, with common inherited from the BaseRequestBean in the
 * ui.data package.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import com.selvatro.app.shoppingmall.ui.data.BaseRequestBean;

public class GoodsRequestBean extends BaseRequestBean {


    public long goodsId;

    @Override
    public String toString() {
        return "GoodsRequestBean{" +
                "goodsId=" + goodsId +
                ", common=" + common +
                '}';
    }
}
