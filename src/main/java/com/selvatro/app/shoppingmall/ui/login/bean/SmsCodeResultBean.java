/*
 * Same four fields as BaseResultBean, but it does not extend it, so it cannot be passed where a
 * BaseResultBean is expected; only the toString label differs.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述 短信返回结果
 */
public class SmsCodeResultBean {

    public int code;
    public int scode;
    public String msg;
    public Object datas;

    @Override
    public String toString() {
        return "SmsCodeResultBean{" +
                "code=" + code +
                ", scode=" + scode +
                ", msg='" + msg + '\'' +
                ", datas=" + datas +
                '}';
    }
}
