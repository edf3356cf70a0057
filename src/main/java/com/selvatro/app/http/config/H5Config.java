/*
 * Builds the addresses of the app's in-app web pages. getH5HostUrl picks the base host, and each
 * other method appends a hash route, plus query flags where it has them. The base host comes from
 * the system property selvatro.backend with "h5/" added when that property is set; otherwise the
 * AppDirConfig test-server flag picks the test or the release host. Every builder calls
 * getH5HostUrl on each call, so a later change to the property or the flag affects the URLs built
 * after it.
 */
package com.selvatro.app.http.config;

import com.selvatro.app.cache.AppDirConfig;

public class H5Config {






    public static String getH5HostUrl() {
        // The property value is joined as is, so it must end with "/"; a value ending in "/api/"
        // gives a base ending in "/api/h5/".
        if (System.getProperty("selvatro.backend") != null) return System.getProperty("selvatro.backend") + "h5/";   // 指向替身服务器
        if (!AppDirConfig.isEnableTestSrv()) { //release服务器
            return "https://h5.release.example/";
        }else {  //test 服务器
            return   "http://h5.test.example/";
        }
    }

    /*
    * 广告商务合作
    * */
    public static String marketing() {
        return  getH5HostUrl()+"#/marketing";
    }
    /*
     * 关于我们
     * */
    public static String abort() {
        return  getH5HostUrl()+"#/About?isNeedAppBar=1&isDarkMode=1&webBarTitle=关于我们";
    }

    /*
     * 下载页
     * */
    public static String download(String invitationCode) {
        // The code is appended without URL encoding; a null code becomes the text "null".
        return  getH5HostUrl()+"#/Download?invitationCode="+invitationCode;
    }


    /*
     * 乐豆赚赚
     * */
    public static String ledou() {
        return  getH5HostUrl()+"#/playAndEarn?isNeedAppBar=0&isDarkMode=1";
    }

    /*
     * 乐豆赚赚明细
     * */
    public static String ledouDetails() {
        return  getH5HostUrl()+"#/leDouDetail?isNeedAppBar=0&isDarkMode=1&isNeedShowAd=1";
    }

    /*
     * 录入邀请码
     * */
    public static String activation() {
        return  getH5HostUrl()+"#/activation?isNeedAppBar=0&isDarkMode=1";
    }

    /*
     * 物流信息
     * */
    public static String logistics(long orderId) { return  getH5HostUrl()+"#/logistics?orderId="+orderId;}

    /*
     * 用户协议
     * */
    public static String userServiceAgreement() {
        return  getH5HostUrl()+"#/userServiceAgreement";
    }

    /*
     * 隐私政策
     * */
    public static String privacyPolicy() {
        return  getH5HostUrl()+"#/privacyPolicy";
    }

}
