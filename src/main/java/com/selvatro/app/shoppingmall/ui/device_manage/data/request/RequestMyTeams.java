/*
 * Request for a team page carrying the shared Common object, pageNo, size and keyword; keyword may
 * be null, since the constructor does not check it.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class RequestMyTeams {

    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private int pageNo;
    private int size;
    private String keyword;

    public RequestMyTeams(int pageNo, int size, String keyword) {
        this.pageNo = pageNo;
        this.size = size;
        this.keyword = keyword;
    }

}
