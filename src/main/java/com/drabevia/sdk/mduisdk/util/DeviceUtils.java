package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** 系统设置了http代理 */
    public static boolean isProxySet(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
