/*
 * Logs ad status messages under the tag TToast instead of showing a toast; the context and
 * duration are ignored.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.content.Context;

import com.drabevia.sdk.mduisdk.util.LogUtil;

/**
 * 提示工具类，只输出日志
 */
public final class AdToast {
    public static void showToast(Context context, String msg){
        showToast(context, msg, 0);
    }
    public static void showToast(Context context, String msg, int duration){
        LogUtil.log("TToast","msg:"+msg);
    }
}
