package com.selvatro.app.framework_util.common;

import android.util.Log;

/**
 * 日志输出，统一走 android.util.Log（null 消息按 "null" 输出）
 */
public class MyLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
