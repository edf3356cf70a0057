package com.selvatro.app.adProvider.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selvatro.app.application.YouweiApplication;

/**
 * 穿山甲（头条）sdk 初始化，每个进程一次
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_TT_APP_ID")
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false)
                    .supportMultiProcess(false)
                    .build());
            sInit = true;
        }
    }

    public static TTAdManager get() {
        doInit(YouweiApplication.getInstance());
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        try {
            doInit(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
