/*
 * Paged body for index/homeGoods, holding category id, page size and page number, plus the common
 * block read at construction.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class QmptListReq {
    /**
     * common
     * teamCategoryId
     * size
     * pageNo
     * */
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    /**
     * These defaults are always replaced, because the only constructor sets all three fields.
     */
    private long teamCategoryId=-1;
    private int size=10;
    private int pageNo=0;

    public QmptListReq(long teamCategoryId, int size, int pageNo) {
        this.teamCategoryId = teamCategoryId;
        this.size = size;
        this.pageNo = pageNo;
    }
}
