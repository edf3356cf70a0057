/*
 * Request body for the code check: the device number, the phone number, the SMS code, an
 * invitation code and the profile and address fields, together with the shared Common parameters.
 * Every field except common is a String. It does not extend BaseRequestBean, so common is null
 * until the caller assigns it. toString prints the fields in declaration order, with
 * Common.toString used for common.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述 验证码是否输入正确参数
 */
public class VerificationPostBean {
    public Common common;
    public String deviceNo; //设备号
    public String mobile; //手机号
    public String smsCode; //手机收到的验证码
    public String shareCode; //邀请码
    public String province; //省份
    public String city; //城市
    public String district; //地区
    public String sex; //性别
    public String realName; //姓名或者昵称
    public String alipayNo; //支付宝账号
    public String idCard; //身份证
    public String source;  //来源


    @Override
    public String toString() {
        return "VerificationPostBean{" +
                "common=" + common +
                ", deviceNo='" + deviceNo + '\'' +
                ", mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", shareCode='" + shareCode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", sex='" + sex + '\'' +
                ", realName='" + realName + '\'' +
                ", alipayNo='" + alipayNo + '\'' +
                ", idCard='" + idCard + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
