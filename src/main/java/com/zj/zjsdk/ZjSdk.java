package com.zj.zjsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 智加广告SDK入口：记录应用上下文和appId，各广告位在加载前检查初始化状态
 */
public final class ZjSdk {
    private static Context appContext;
    private static String appId;

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext();
        appId = id;
        Log.i("ZjSdk", "init appId=" + id);
    }

    /** 未调用init或appId为空时为false */
    public static boolean isInited() {
        return appContext != null && !TextUtils.isEmpty(appId);
    }
}
