/*
 * Generic response envelope with two integer status codes, a message and an untyped Object
 * payload; toString prints all four fields in declaration order.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

public class BaseResultBean {

    public int code;
    public int scode;
    public String msg;
    public Object datas;

    @Override
    public String toString() {
        return "BaseResultBean{" +
                "code=" + code +
                ", scode=" + scode +
                ", msg='" + msg + '\'' +
                ", datas=" + datas +
                '}';
    }

}
