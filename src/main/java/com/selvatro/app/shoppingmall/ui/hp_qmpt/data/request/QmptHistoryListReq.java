/*
 * Paged body shared by the myGoodsTeams and historyGoodsTeams calls, holding page size, page
 * number and status beside the common block.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class QmptHistoryListReq {


    private Common common = YouweiApplication.getInstance().YouweiCommon;

    private int size=10;
    private int pageNo=0;
    /**
     * Stays -1 when the two-argument constructor is used.
     */
    private int status =-1;

    public QmptHistoryListReq(int size, int pageNo) {
        this.size = size;
        this.pageNo = pageNo;
    }

    public QmptHistoryListReq(int size, int pageNo, int status) {
        this.size = size;
        this.pageNo = pageNo;
        this.status = status;
    }
}
