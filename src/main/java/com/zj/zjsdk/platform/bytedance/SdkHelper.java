package com.zj.zjsdk.platform.bytedance;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.ZjSdk;

/**
 * 穿山甲平台：智加SDK初始化后提供TTAdNative加载器
 */
public final class SdkHelper {
    private static SdkHelper instance;
    public TTAdNative ttAdNative;

    private SdkHelper() {
    }

    public static synchronized SdkHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new SdkHelper();
        }
        return instance;
    }

    /**
     * 智加SDK未初始化时返回false；否则在第一次调用时用activity创建加载器
     */
    public boolean isSdkReady(Activity activity) {
        if (!ZjSdk.isInited()) {
            return false;
        }
        if (ttAdNative == null) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        return true;
    }
}
