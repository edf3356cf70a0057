/*
 * Request body for creating a team order: the constructor sets the team, the address and the
 * balance to pay, and the common block is read from the application instance when the object is
 * built.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

import java.math.BigDecimal;

public class CreateTeamOrderReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long goodsTeamId = 0;
    private long addressId = 0;
    private BigDecimal payBalance;

    public CreateTeamOrderReq(long goodsTeamId, long addressId, BigDecimal payBalance) {
        this.goodsTeamId = goodsTeamId;
        this.addressId = addressId;
        this.payBalance = payBalance;
    }
}
