/*
 * Holds the user record returned by the device bind as one nested Uinfo object. The outer toString
 * delegates to Uinfo.toString, and prints uinfo=null when no record was set.
 */
package com.selvatro.app.shoppingmall.ui.login.bean;

public class BindDeviceResultBean {

    public Uinfo uinfo;

    /**
     * Profile and level snapshot: amounts is a String, and userId and levelId are ints, the same
     * types as the fields of the same names in VerificationResultBean.User, so values move between
     * the two without conversion.
     */
    public static class Uinfo {
        public String amounts;
        public String education;
        public int userId;
        public String levelName;
        public int levelId;
        public String mobile;
        public String sex;
        public String pic;
        public String nickName;

        @Override
        public String toString() {
            return "Uinfo{" +
                    "amounts='" + amounts + '\'' +
                    ", education='" + education + '\'' +
                    ", userId=" + userId +
                    ", levelName='" + levelName + '\'' +
                    ", levelId=" + levelId +
                    ", mobile='" + mobile + '\'' +
                    ", sex='" + sex + '\'' +
                    ", pic='" + pic + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BindDeviceResultBean{" +
                "uinfo=" + uinfo +
                '}';
    }
}
