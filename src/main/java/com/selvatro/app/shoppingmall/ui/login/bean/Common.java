/*
 * Device and app identifiers embedded in every request bean in this package; appversion is a long,
 * yet toString quotes it like the String fields, so 12 prints as appversion='12'.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

//通用参数
public class Common {
    /** 手机设备号, 用这个作为唯一标识  */
    public String imei;
    /** 操作系统API版本号 比如Android 5   */
    public String osversion;
    /**  软件版本号  */
    public long appversion;


    @Override
    public String toString() {
        return "Common{" +
                "imei='" + imei + '\'' +
                ", osversion='" + osversion + '\'' +
                ", appversion='" + appversion + '\'' +
                '}';
    }


}
