/*
 * A base request body whose common field is copied from the application's shared YouweiCommon each
 * time an instance is created.
 */
package com.selvatro.app.shoppingmall.ui.data;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class BaseRequestBean {
    public Common common = YouweiApplication.getInstance().YouweiCommon;
}
