package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程弹出提示，H5桥的线程也可以调用
 */
public final class ToastUtils {
    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    private static void toast(final Context context, final String msg, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
