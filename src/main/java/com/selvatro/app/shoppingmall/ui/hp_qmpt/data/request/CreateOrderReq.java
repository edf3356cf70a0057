package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

/**
 * Body for goodsorder/createOrder.
 */
public class CreateOrderReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long addressId;
    private long goodsAttrId;
    private long goodsId;
    private int goodsNum;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setGoodsAttrId(long goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
