/*
 * Result of the code check: the user record, a token string and its expiry as an int. toString
 * delegates to User.toString for the nested record and prints user=null when it is absent.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

/**
 * @Description:java类作用描述 验证码返回结果
 */
public class VerificationResultBean {

    public User user;
    /**
     * The token and tokenExpire travel as a pair; tokenExpire is a primitive, so it reads 0 when
     * it was never set.
     */
    public String token;
    public int tokenExpire;

    @Override
    public String toString() {
        return "VerificationResultBean{" +
                "user=" + user +
                ", token='" + token + '\'' +
                ", tokenExpire=" + tokenExpire +
                '}';
    }

    /**
     * Full user profile; userId, nickName, pic, sex, mobile, levelName, levelId, education and
     * amounts have the same names and types as in BindDeviceResultBean.Uinfo.
     */
    public static class User {

        public int userId;
        public String nickName; //昵称
        public String pic; //头像
        public String sex; //性别
        public String mobile; //手机号码
        public String shareCode; //邀请码
        public boolean bindDevice; //是否绑定设备
        public String province; //省
        public String city; //市
        public String district;  //区
        public String realName;  //姓名
        public String alipayNo;  //支付宝账号
        public String idCard;  //身份证
        public String levelName;  //达人等级
        public String jgtoken; //极光推送别名
        public int levelId;  //达人等级ID
        public String education; //学历
        public String amounts; //金额

        /**
         * nickName, realName, alipayNo, idCard, education and amounts are printed without quotes,
         * so for these fields a null value and the text "null" print alike, while the quoted
         * fields show the two differently.
         */
        @Override
        public String toString() {
            return "User{" +
                    "userId=" + userId +
                    ", nickName=" + nickName +
                    ", pic='" + pic + '\'' +
                    ", sex='" + sex + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", shareCode='" + shareCode + '\'' +
                    ", bindDevice=" + bindDevice +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", realName=" + realName +
                    ", alipayNo=" + alipayNo +
                    ", idCard=" + idCard +
                    ", levelName='" + levelName + '\'' +
                    ", jgtoken='" + jgtoken + '\'' +
                    ", levelId=" + levelId +
                    ", education=" + education +
                    ", amounts=" + amounts +
                    '}';
        }
    }
}
