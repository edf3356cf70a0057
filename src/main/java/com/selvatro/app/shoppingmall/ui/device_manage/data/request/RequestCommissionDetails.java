/*
 * Request body for a commission page, pairing the application's shared Common object with lastId,
 * size and type values set by the constructor.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class RequestCommissionDetails {

    private Common common = YouweiApplication.getInstance().YouweiCommon;
    /**
     * These initial values are always overwritten by the single constructor.
     */
    private long lastId = 0;
    private int size = 10;
    private int type = 0;

    public RequestCommissionDetails(long lastId, int size, int type) {
        this.lastId = lastId;
        this.size = size;
        this.type = type;
    }
}
