/*
 * Body for the goods detail request, holding the goods id and the application's common block,
 * which is read at construction.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class GoodsDetailsReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long goodsId = 0;

    public GoodsDetailsReq(long goodsId) {
        this.goodsId = goodsId;
    }
}
