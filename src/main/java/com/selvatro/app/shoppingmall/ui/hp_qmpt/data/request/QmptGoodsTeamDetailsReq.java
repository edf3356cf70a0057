/*
 * Holds one team id and the application's common block; QmptService sends it to three endpoints:
 * goodsTeamDetail, ptSuccess and toCreateTeamOrder.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class QmptGoodsTeamDetailsReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long goodsTeamId = 0;

    public QmptGoodsTeamDetailsReq(long goodsTeamId) {
        this.goodsTeamId = goodsTeamId;
    }
}
