/*
 * Phone-check request body; like BindDevicePostBean it does not take common from the application,
 * so the caller sets both common and mobile.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述  手机号检查参数
 */
public class CheckMobilePostBean {
    public Common common;  //固定参数
    public String mobile;  //手机号


    @Override
    public String toString() {
        return "CheckMobilePostBean{" +
                "common=" + common +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
