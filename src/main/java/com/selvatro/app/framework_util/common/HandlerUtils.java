package com.selvatro.app.framework_util.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 工具
 */
public class HandlerUtils {
    private static Handler sMainHandler;

    public static void init() {
        getHandler();
    }

    private static synchronized Handler getHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * 在主线程执行：已在主线程则立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
