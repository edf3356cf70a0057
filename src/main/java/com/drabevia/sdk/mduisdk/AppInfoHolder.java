package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.util.LogUtil;

/**
 * 保存当前的应用体验任务，任务墙页面回到前台时读取结果
 */
public final class AppInfoHolder {
    private static AppInfo appInfo = new AppInfo();

    public static void setAppInfo(Context context, AppInfo info) {
        appInfo = info;
        LogUtil.info("AppInfoHolder", "appInfo:" + info.toJson());
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }
}
