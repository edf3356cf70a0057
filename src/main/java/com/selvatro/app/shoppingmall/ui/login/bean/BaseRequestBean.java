/*
 * Base for request bodies: the constructor stores the application singleton's YouweiCommon object
 * in common, so each subclass instance carries the shared parameters.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

import com.selvatro.app.application.YouweiApplication;

public class BaseRequestBean {

    public Common common;

    public BaseRequestBean(){
        common = YouweiApplication.getInstance().YouweiCommon;
    }

}
