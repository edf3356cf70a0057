package com.fentalix.csj.wrapper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fentalix.core.strategy.AdRunnable;

/**
 * 穿山甲 基类 广告包装类
 */
public abstract class BaseAdWrapper extends AdRunnable {

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 模板 draw 广告一次请求 1 到 3 条
     */
    public int getLoadCount(int adCount) {
        return Math.max(1, Math.min(adCount, 3));
    }
}
