/*
 * Pairs the shared Common parameters with a device number; since it does not extend
 * BaseRequestBean, common stays null until a caller assigns it.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述 绑定设备参数
 */
public class BindDevicePostBean {

    public Common common;  //固定参数
    public String deviceNo;  //设备号

    @Override
    public String toString() {
        return "BindDevicePostBean{" +
                "common=" + common +
                ", deviceNo='" + deviceNo + '\'' +
                '}';
    }
}
