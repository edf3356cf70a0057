/*
 * Starts JPush and keeps the device alias in step with the stored token. init turns off SDK debug
 * logging, then initialises and resumes push, and then applies the alias. setAliasAndTags sets the
 * alias to TokenData's token when one is present, and otherwise deletes it through clean.
 */
package com.selvatro.app.thread_sdk.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;

/**
 * jpush 初始化、激活、绑定等操作类
 */
public class MyJPushHolder {

    public static void init(Context context) {
        // 启动极光推送的服务
        JPushInterface.setDebugMode(false);    // 关闭日志
        JPushInterface.init(context);        // 初始化 JPush
        JPushInterface.resumePush(context); // 唤起推送
        // The alias is applied only after init so that the SDK is set up when the call runs.
        setAliasAndTags();
    }

    /**
     * 绑定别名（userId）、tags
     */
    public static void setAliasAndTags() {
        String aliasName = TokenData.getJgtoken();
        MyLog.d("Jpush", "jpush, JPushInterface.setAlias  " + "aliasName = " + aliasName);
        if (StringUtil.isNotEmpty(aliasName)) {
            MyLog.d("Jpush", "jpush, JPushInterface.setAlias  " + "set" );
            // Both alias calls pass sequence 1, which JPush returns in the alias result callback
            // to identify the request.
            JPushInterface.setAlias(YouweiApplication.getInstance(), 1, aliasName);
        }else {
            clean();
        }
    }

    /**
     * 清空别名（userId）tags
     */
    public static void clean() {
        MyLog.d("Jpush", "JPushInterface.setAlias  " + "clean");
        JPushInterface.deleteAlias(YouweiApplication.getInstance(), 1);
    }
}
