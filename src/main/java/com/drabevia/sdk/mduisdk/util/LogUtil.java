package com.drabevia.sdk.mduisdk.util;

import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;

/**
 * 只在 AdManager.enableLog(true) 后输出日志，error 总是输出
 */
public final class LogUtil {
    public static void info(String tag, String msg) {
        if (AdManager.debugMode) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (AdManager.debugMode) Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (AdManager.debugMode) Log.w(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (AdManager.debugMode) Log.v(tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
