// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): UnifiedInterstitialAD, an interstitial built from the position id, shown over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main Looper: onNoAD, or onADReceive. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    /** Shows the loaded ad over the activity: onADExposure, a tap is onADClicked, × closes it (onADClosed). */
    public void show() {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "请加载广告成功后再进行展示"));
            return;
        }
        loaded = false;
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(0x99000000);
        TextView body = label("广告 " + posId);
        body.setBackgroundColor(Color.WHITE);
        TextView close = label("×");
        page.addView(body, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        body.setOnClickListener(v -> listener.onADClicked());
        close.setOnClickListener(v -> {
            root.removeView(page);
            listener.onADClosed();
        });
        listener.onADExposure();
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
