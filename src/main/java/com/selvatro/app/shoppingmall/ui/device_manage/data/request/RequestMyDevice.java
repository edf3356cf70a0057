/*
 * Request for one device page, carrying the application's Common reference as it stands at
 * construction, plus userId, pageNo, size and keyword, all fixed because there are no setters.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class RequestMyDevice {

    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private long userId;
    private int pageNo;
    private int size;
    private String keyword;

    public RequestMyDevice(long userId, int pageNo, int size, String keyword) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.size = size;
        this.keyword = keyword;
    }
}
