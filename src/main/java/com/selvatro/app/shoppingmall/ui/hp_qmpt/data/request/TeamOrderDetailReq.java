/*
 * Body for the team order detail call: it names both the team and one order within it, plus the
 * application's common block, which is read at construction.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class TeamOrderDetailReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long goodsTeamId;
    private long goodsTeamOrderId;

    public TeamOrderDetailReq(long goodsTeamId, long goodsTeamOrderId) {
        this.goodsTeamId = goodsTeamId;
        this.goodsTeamOrderId = goodsTeamOrderId;
    }
}
