/*
 * Two flags from the phone check; both read false until set, because Java boolean fields default
 * to false.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述  手机号码检查返回结果
 */
public class CheckMobileResultBean {

    public boolean showShareCode; //true 要输入邀请码
    public boolean bindStatus; //true 手机号码和手机设备ID绑定正常

    @Override
    public String toString() {
        return "CheckMobileResultBean{" +
                "showShareCode=" + showShareCode +
                ", bindStatus=" + bindStatus +
                '}';
    }
}
