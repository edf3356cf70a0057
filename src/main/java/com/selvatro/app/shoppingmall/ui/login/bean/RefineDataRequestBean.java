/*
 * Profile-completion request: the user's address, identity, payment and profile fields together
 * with the shared common parameters. It does not extend BaseRequestBean, so the caller must assign
 * common or it stays null. Every field apart from common is a String, and toString lists them all
 * in declaration order.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述 完善资料参数
 */
public class RefineDataRequestBean {

    public Common common; //固定参数
    public String province; //省份
    public String city; //城市
    public String district; //地区
    public String sex; //性别
    public String realName; //真实姓名
    public String nickName; //昵称
    public String pic; //头像
    public String alipayNo; //支付宝账号
    public String idCard; //身份证
    public String smsCode; //手机验证码
    public String payPwd; //支付密码
    public String education; //文化程度
    /**
     * Kept as a String, as in VerificationResultBean.User and BindDeviceResultBean.Uinfo, so the
     * value passes between them unchanged.
     */
    public String amounts; //金额


    @Override
    public String toString() {
        return "RefineDataRequestBean{" +
                "common=" + common +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", sex='" + sex + '\'' +
                ", realName='" + realName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", pic='" + pic + '\'' +
                ", alipayNo='" + alipayNo + '\'' +
                ", idCard='" + idCard + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", payPwd='" + payPwd + '\'' +
                ", education='" + education + '\'' +
                ", amounts='" + amounts + '\'' +
                '}';
    }
}
