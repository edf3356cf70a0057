package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 做任务时悬浮在其它应用之上的任务提示（需要悬浮窗权限），点击打开 url 并收起
 */
public final class FloatWindowManager {
    private static FloatWindowManager instance;
    private final Context context;
    private View floatView;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 可在任意线程调用，在主线程显示 */
    public void show(final String title, final String desc, final String picUrl, final String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNow(title, desc, picUrl, url);
            }
        });
    }

    private void showNow(String title, String desc, String picUrl, final String url) {
        if (!AppUtil.hasFloatWindowPermission(context)) {
            LogUtil.warn("FloatWindowManager", "no float window permission");
            return;
        }
        dismiss();
        int pad = DeviceUtils.dp2px(context, 8);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        ImageView icon = new ImageView(context);
        int size = DeviceUtils.dp2px(context, 40);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(context).load(picUrl).into(icon);
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        text.setText(title + "\n" + desc);
        layout.addView(text);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    AppUtil.openDeepLink(context, url);
                }
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        windowManager().addView(layout, lp);
        floatView = layout;
    }

    public void dismiss() {
        if (floatView != null) {
            windowManager().removeView(floatView);
            floatView = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
