/*
 * Requests one page of adverts filtered by adInfoStatus. lastId is the cursor returned with the
 * previous page, and size is the page length. common is inherited from the login package's
 * BaseRequestBean.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import com.selvatro.app.shoppingmall.ui.login.bean.BaseRequestBean;

public class GetAdvertReqeustBean  extends BaseRequestBean {

    public int adInfoStatus;
    public long lastId;
    public int size;

    @Override
    public String toString() {
        return "GetAdvertReqeustBean{" +
                "adInfoStatus=" + adInfoStatus +
                ", lastId=" + lastId +
                ", size=" + size +
                ", common=" + common +
                '}';
    }
}
