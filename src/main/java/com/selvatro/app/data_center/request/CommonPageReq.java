/*
 * Paging request body that carries the application's shared common fields and starts at page 1
 * with 10 items per page.
 */
package com.selvatro.app.data_center.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

class CommonPageReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private int pageNo = 1;
    private int size = 10;
}
