// Stand-in for the Baidu mobads SDK (not served): InterstitialAd, an interstitial built from its place id, shown over the activity.
package com.baidu.mobads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main Looper: onAdFailed for an empty place id, else onAdReady. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !TextUtils.isEmpty(adPlaceId);
            if (listener == null) return;
            if (ready) listener.onAdReady(); else listener.onAdFailed("广告位ID为空");
        });
    }

    /** Shows a ready ad over the activity: onAdPresent, a tap is onAdClick, × dismisses it (onAdDismissed). */
    public void showAd(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onAdFailed("广告未加载完成");
            return;
        }
        ready = false;
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(0x99000000);
        TextView body = label(activity, "广告 " + adPlaceId);
        body.setBackgroundColor(Color.WHITE);
        TextView close = label(activity, "×");
        page.addView(body, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        body.setOnClickListener(v -> { if (listener != null) listener.onAdClick(this); });
        close.setOnClickListener(v -> {
            root.removeView(page);
            if (listener != null) listener.onAdDismissed();
        });
        if (listener != null) listener.onAdPresent();
    }

    private static TextView label(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
