/*
 * String tags that name bus events for login, address changes, payment, logout and navigation.
 */
package com.selvatro.app.constants;

public class EventBustag {

    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS="loginSuccess";

    public static final String CHANGE_ADDRESS="changeAddress";

    public static final String WX_PAY_SUCCESS="wxPaySuccess";

    public static final String PAY_OK="payOK";

    /**
     * The string value does not echo the field name, so senders and listeners must match on this
     * exact value.
     */
    public static final String DELETE_ADDRESS="defaulfAddress";

    public static final String LOGIN_OUT="loginout";

    public static final String JUMP_NAVI="jumpnavi";
}
