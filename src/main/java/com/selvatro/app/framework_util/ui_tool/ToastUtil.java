package com.selvatro.app.framework_util.ui_tool;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.HandlerUtils;

/**
 * Toast 工具，可在任意线程调用（切到主线程显示）
 */
public class ToastUtil {

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg) || YouweiApplication.getInstance() == null) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YouweiApplication.getInstance(), msg, duration).show();
            }
        });
    }
}
