/*
 * Holds the WeChat application id as a single shared constant.
 */
package com.selvatro.app.constants;

public class WeChat {
    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
